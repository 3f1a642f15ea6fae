/*
 * Extends Vector with linear searches and an in-place quicksort driven by a BinaryComparator. The
 * search methods pass the comparator as its own key and stop at the first element it compares
 * equal to. sort, sortAll and sortIndexed store the comparator and an optional index array in
 * fields before running sortRange. With an index array, swap permutes that array and leaves
 * elementData alone, and every swap is reported to the listener.
 */
package app.sort.vector;

import java.util.Vector;

public class SortedVector extends Vector
{
 // When set, sorting permutes these indexes instead of the elements themselves
 protected transient int[] indexes;
 private transient BinaryComparator comparator;
 // Notified of every swap made while sorting
 private transient IntPairListener swapListener;
 public SortedVector()
 {
 }
 public SortedVector( int capacity )
 {
  super( capacity );
 }
 public SortedVector( int capacity, int increments )
 {
  super( capacity, increments );
 }
 public void setListener( IntPairListener listener )
 {
  swapListener = listener;
 }
 public IntPairListener getListener( )
 {
  return swapListener;
 }
 // The comparator is also the search key: it is passed as the first argument
 public final synchronized int findFirst( BinaryComparator c )
 {
  for( int i = 0; i < size( ); i++ )
  {
   int cmp = c.compare( c, elementAt( i ) );
   if( cmp == 0 )
   {
    return i;
   }
  }
  return -1;
 }
 public final synchronized int findFirstFrom( BinaryComparator c, int index )
 {
  // A start at or past size() returns -1 at once, while a negative start makes elementAt throw.
  for( int i = index; i < size( ); i++ )
  {
   int cmp = c.compare( c, elementAt( i ) );
   if( cmp == 0 )
   {
    return i;
   }
  }
  return -1;
 }
 public synchronized Object findElement( BinaryComparator key )
 {
  for( int i = 0; i < size( ); i++ )
  {
   if( key.compare( key, elementAt( i ) ) == 0 )
   {
    return elementAt( i );
   }
  }
  // Also the result when the vector is empty.
  return null;
 }
 public synchronized int findIndexFrom( BinaryComparator c, int index )
 {
  for( int i = index; i < size( ); i++ )
  {
   int cmp = c.compare( c, elementAt( i ) );
   if( cmp == 0 )
   {
    return i;
   }
  }
  return -1;
 }
 // Quicksort with the middle element moved to the front as pivot
 private void sortRange( int low, int high )
 {
  if( low >= high )
  {
   return;
  }
  swap( low, (low + high) / 2 );
  int base = low;
  if( indexes != null )
  {
   for( int i = low + 1; i <= high; i++ )
   {
    // Only elements ranked strictly below the pivot move left of base, so ties stay to the right
    // of the pivot.
    if( comparator.compare( elementData[ indexes[ low ] ], elementData[ indexes[ i ] ] ) > 0 )
    {
     swap( ++base, i );
    }
   }
  }
  else
  {
   for( int i = low + 1; i <= high; i++ )
   {
    if( comparator.compare( elementData[ low ], elementData[ i ] ) > 0 )
    {
     swap( ++base, i );
    }
   }
  }
  swap( low, base );
  sortRange( low, base - 1 );
  sortRange( base + 1, high );
 }
 public synchronized void sort( int low, int high, BinaryComparator c )
 {
  sortIndexed( low, high, c, null );
 }
 public synchronized void sortIndexed( int low, int high, BinaryComparator c, int[] in )
 {
  comparator = c;
  // indexes stays set after return, so later swaps keep permuting it until a sort without an array
  // clears it.
  indexes = in;
  if( in != null )
  {
   // Entries of in outside low..high keep whatever values they had.
   for( int i = low; i <= high; i++ )
   {
    in[ i ] = i;
   }
  }
  sortRange( low, high );
 }
 public synchronized void sortAll( BinaryComparator c )
 {
  // An empty vector gives sort(0, -1), which stops at once in sortRange.
  sort( 0, size( ) - 1, c );
 }
 protected final void swap( int a, int b )
 {
  if( indexes == null )
  {
   Object tempObj = elementData[ a ];
   elementData[ a ] = elementData[ b ];
   elementData[ b ] = tempObj;
  }
  else
  {
   int tempObj = indexes[ a ];
   indexes[ a ] = indexes[ b ];
   indexes[ b ] = tempObj;
  }
  // The listener fires even when a equals b, which the partition loops produce whenever base
  // catches up with i. a and b are slot positions, not element indexes, when indexes is in use.
  if( swapListener != null )
  {
   swapListener.accept( a, b );
  }
 }
 public static int guard;
}
