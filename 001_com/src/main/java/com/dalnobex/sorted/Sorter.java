package com.dalnobex.sorted;

import com.db.value.LocaleTag;

/**
 * Sorter performs a lexical sorts on sets of data represented by index sets.
 */

class Sorter {

 /** A reference to the base (zero-level) unit comparitor. */

 private BaseSorter comparator;

 /** A reference to the complete set of comparitors. */

 private BaseSorter[] comparators;

 /** Flags indicating that the given level has its result inverted. */

 private boolean[] tieFlags;

 private Sorter parent;

 /** The working index vector. */

 private int[] indices;

 /** The number of hierarchical sort levels being applied. */

 private int size;

 /** The result for the last-executed comparison. */

 int result;

 /** Selects compareRows rather than compareStrings for all comparisons. */

 boolean ascending;

 /** Flags indicating that the base comparator's results are inverted. */

 private boolean reversed;

 /** Flag that tied rows copy the comparator's value between them. */

 private boolean pending;

 /** The row at the current pivot point. */

 int pivot;

 /** The right-hand scan position. */

 int right;

 /** The left-hand scan position. */

 int left;

 /** The offset of the current pivot point into indices. */

 int pivotIndex;

 /** Clears the pending flag. */

 final void clearPending() {

  pending = false;

 }

 /** Sets the pending flag according to the base comparator's mode. */

 final void refreshPending() {

  if (comparator.ascending) {

   pending = true;

   return;

  }

  pending = false;

 }

 /**
  * Sorts the working index vector within a given range.
  *
  *  @param nextOf the point within the range to start from
  *  @param segment the size of the segment to be sorted
  *  @param compareMode whether remaining ties are resolved by row order
  *  @return the position after the last right-hand scan position
  */

 final int sortFrom(int nextOf, int segment, boolean compareMode) {

  selectPivot(nextOf);

  right = nextOf + segment;

  for (; ; ) {

   advance();

   if (result >= 0 && right >= 0) {

    adjust(size, indices[right], pivot, compareMode);

    if (result > 0)

     continue;

   }

   return right + 1;

  }
 }

 /**
  * Moves the right-hand scan position down past rows ordered after the pivot.
  */

 void advance() {

  if (reversed) {

   if (ascending) {

    while (--right > -1) {

     result = comparator.compareRows(indices[right], pivot);

     if (result >= 0) {

      break;

     }
    }
   } else {

    while (--right > -1) {

     result = comparator.compareStrings(indices[right], pivot);

     if (result >= 0) {

      break;

     }
    }
   }

   result = -result;

   return;
  }

  if (ascending) {

   while (--right > -1 && (result = comparator.compareRows(indices[right], pivot)) > 0) {
   }

   return;
  }

  while (--right > -1 && (result = comparator.compareStrings(indices[right], pivot)) > 0) {
  }
 }

 /**
  * Scans the working vector from both ends towards the pivot.
  *
  *  @param from the initial left offset within the range
  *  @param till the initial right offset within the range
  */

 final void scan(int from, int till) {

  left = from;

  right = till;

  for (; ; ) {

   left = comparator.scanRight(left, ascending, reversed);

   if (reversed) {

    result = -comparator.lastCompare;

   } else {

    result = comparator.lastCompare;

   }

   if (result > 0) {

    break;

   }

   adjust(size, indices[left], pivot, true);

   if (result >= 0) {

    break;

   }
  }

  for (; ; ) {

   right = comparator.scanLeft(right, ascending, reversed);

   if (reversed) {

    result = -comparator.lastCompare;

   } else {

    result = comparator.lastCompare;

   }

   if (result < 0) {

    break;

   }

   adjust(size, indices[right], pivot, true);

   if (result <= 0) {

    break;

   }
  }
 }

 /**
  *  Sets the sorter's pivot point to the stated index value.
  *
  *  @param index the point
  */

 final void selectPivot(int index) {

  pivotIndex = index;

  pivot = indices[index];

  comparator.setOrderAndPivot(indices, pivot);

 }

 /**
  * Compares just a single pair of rows, deferring ties to the given
  * number of levels.
  *
  *  @param loLimit the number of sort levels to be used
  *  @param indice0 the first row
  *  @param indice1 the second row
  */

 final int compareIndices(int loLimit, int indice0, int indice1) {

  if (ascending) {

   result = comparator.compareRows(indice0, indice1);

  } else {

   result = comparator.compareStrings(indice0, indice1);

  }

  if (result == 0) {

   // A tie at the base level is resolved by the remaining levels.

   adjust(loLimit, indice0, indice1, false);

   return result;
  }

  if (reversed) {

   // Cancel the sort direction if it is reversed.

   result = -result;
  }

  return result;
 }

 /**
  * Compares a pair of rows across all levels, resolving ties by row order.
  */

 final int compareWith(int indice0, int secondary) {

  if (ascending) {

   result = comparator.compareRows(indice0, secondary);

  } else {

   result = comparator.compareStrings(indice0, secondary);

  }

  if (result == 0) {

   adjust(size, indice0, secondary, true);

   return result;
  }

  if (reversed) {

   // Cancel the sort direction if it is reversed.

   result = -result;
  }

  return result;
 }

 /**
  *  Resolves a tie between two rows using the secondary levels.
  *
  *  @param whichLevel the number of levels to be used
  *  @param left the first row
  *  @param right the second row
  *  @param mode whether a remaining tie is resolved by row order
  */

 private final void adjust(int whichLevel, int left, int right, boolean mode) {

  int level = whichLevel;

  int referral = left;

  int mutual = right;

  boolean duplex = mode;

  if (level > 1) {

   for (int link = 1; result == 0 && link < level; ++link) {

    if (ascending) {

     result = comparators[link].compareRows(left, right);

    } else {

     result = comparators[link].compareStrings(left, right);

    }

    if (tieFlags != null) {

     boolean isAscending = link < tieFlags.length;

     if (isAscending) {

      isAscending = tieFlags[link];

      if (isAscending) {

       result = -result;
      }
     }
    }
   }
  }

  if (result == 0) {

   if (pending) {

    if (referral > mutual) {

     comparator.copyValue(referral, mutual);

    } else {

     comparator.copyValue(mutual, referral);

    }
   }

   if (duplex) {

    result = referral - mutual;

   }
  }
 }

 /**
  * Replaces the entire indices vector with a new vector.
  *
  *  @param values the new vector
  */

 final void setIndices(int[] values) {

  indices = values;

 }

 private final void doNothing() {}

 /**
  * Constructs a Sorter using an array of one or more comparators.
  *
  *  @param indices the working index vector
  *  @param comparators the list of comparators
  *  @param tag a locale tag controlling sort direction
  *                  and possibly additional aspects of sorting
  *                  at each level.
  */

 Sorter(int[] indices, BaseSorter[] comparators, LocaleTag tag) {

  this.comparators = comparators;

  this.indices = indices;

  comparator = comparators[0];

  size = comparators.length;

  ascending = tag.isFallback();

  tieFlags = tag.getTagFlags();

  if (tag.allFlagsSet() || (tieFlags != null && tieFlags.length < 1)) {

   tieFlags = null;

  }

  if (tieFlags != null) {

   // The first flag applies to the base comparator.

   reversed = tieFlags[0];
  }

  if (ascending) {

   return;
  }

  refreshPending();
 }
}
