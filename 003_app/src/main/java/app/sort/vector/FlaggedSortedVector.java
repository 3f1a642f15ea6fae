/*
 * Adds a second sorting path to SortedVector that passes an int flag through to every
 * Evaluator3.compareWith call and lets the stable field choose how each partition step splits.
 * sortAllBy, sortBy and sortByIndexed store the evaluator and the optional index array in fields,
 * then call the recursive sortRangeStable. That method moves elements or index entries only
 * through the inherited swap, so the swap listener is told of every move.
 */
package app.sort.vector;

public class FlaggedSortedVector extends SortedVector
{
 private transient Evaluator3 comparator2;
 // Selects which side of the pivot the lesser elements go to
 private transient boolean stable;
 public FlaggedSortedVector()
 {
 }
 public FlaggedSortedVector( int capacity )
 {
  super( capacity );
 }
 public FlaggedSortedVector( int capacity, int increments )
 {
  super( capacity, increments );
 }
 public boolean isStable( )
 {
  return stable;
 }
 public void setStable( boolean stable )
 {
  this.stable = stable;
 }
 /**
  * Relies on comparator2 and indexes being set by a prior sortBy or sortByIndexed call. The same
  * flag is passed down every recursion. Example with low 0 and high 4: slot 2 is swapped to 0, and
  * if positions 1 and 3 pass the test, base becomes 1 then 2 and slot 3 moves to 2. The closing
  * swap(low, base) then puts the pivot at 2 before recursing on 0..1 and 3..4.
  */
 public void sortRangeStable( int flag, int low, int high )
 {
  // Empty and one-element ranges end the recursion, so sortAllBy on an empty vector, which passes
  // 0 and -1, sorts nothing.
  if( low >= high )
  {
   return;
  }
  swap( low, (low + high) / 2 );
  int base = low;
  if( indexes != null )
  {
   if( stable )
   {
    for( int i = low + 1; i <= high; i++ )
    {
     // The pivot is read through indexes[low] because swaps permute only the index array and leave
     // elementData in place.
     if( comparator2.compareWith( elementData[ indexes[ low ] ], elementData[ indexes[ i ] ], flag ) > 0 )
     {
      swap( ++base, i );
     }
    }
   }
   else
   {
    for( int i = low + 1; i <= high; i++ )
    {
     if( comparator2.compareWith( elementData[ indexes[ low ] ], elementData[ indexes[ i ] ], flag ) <= 0 )
     {
      swap( ++base, i );
     }
    }
   }
  }
  else
  {
   if( stable )
   {
    for( int i = low + 1; i <= high; i++ )
    {
     if( comparator2.compareWith( elementData[ low ], elementData[ i ], flag ) > 0 )
     {
      swap( ++base, i );
     }
    }
   }
   else
   {
    for( int i = low + 1; i <= high; i++ )
    {
     if( comparator2.compareWith( elementData[ low ], elementData[ i ], flag ) <= 0 )
     {
      swap( ++base, i );
     }
    }
   }
  }
  swap( low, base );
  sortRangeStable( flag, low, base - 1 );
  sortRangeStable( flag, base + 1, high );
 }
 public synchronized void sortBy( int flag, int low, int high, Evaluator3 ev )
 {
  sortByIndexed( flag, low, high, ev, null );
 }
 public synchronized void sortByIndexed( int flag, int low, int high, Evaluator3 ev, int[] in )
 {
  comparator2 = ev;
  // Fills in[low..high] with its own positions, so in must be longer than high. Afterwards in
  // lists the unmoved elements in sorted order.
  indexes = in;
  if( in != null )
  {
   for( int i = low; i <= high; i++ )
   {
    in[ i ] = i;
   }
  }
  sortRangeStable( flag, low, high );
 }
 public synchronized void sortAllBy( int flag, Evaluator3 ev )
 {
  sortBy( flag, 0, size( ) - 1, ev );
 }
}
