package com.dalnobex.sorted;

import com.db.value.DataValue;

/**
 * StringSorter output instances are component modules which
 * are arranged in a hierarchy to perform a multi-level sort on a
 * memory-resident index set.
 */

class StringSorter extends BaseSorter {

 // Plain String pivot data.

 String pivotValue;

 // A map of strings.

 String[] values = new String[MIN_CAPACITY];

 /**
  * Constructs a StringSorter with optional cooperative flags.
  */

 public StringSorter(BitBuffer flagTable) {

  super(flagTable);

  capacity = values.length;

  ascending = true;

 }

 /**
  * Loads an element's value into the map.
  */

 void loadValue(int position, DataValue element) {

  if (element.isNull()) {

   values[position] = xorDecode2("");
   setFlags(position, element.getType());

   return;

  }
  if (hasFlags) {

   flagTable.bytes[position] &= ~ mask;
  }

  values[position] = element.getString();

  // The string is valid, so keep it.
  if (values[position] != null) {
   return;
  }

  values[position] = xorDecode2("");
  setFlags(position, 1);

 }

 /**
  * Stores the mapped value into an element.
  */

 final void storeValue(int position, DataValue element) {

  if (hasFlags) {

   if (values[position] == xorDecode2("")) {

    flagTable.testBit(position, element, mask, lowBit);

    return;

   }
   flagTable.bytes[position] &= ~ mask;

  }
  element.setString(values[position]);
 }

 /**
  * Tests whether the value at elm1 starts with the value at elm2.
  */

 final boolean tiesAt(int elm1, int elm2, boolean taste) {

  return values[elm1].regionMatches(taste, 0, values[elm2], 0, values[elm2].length());
 }

 /**
  * Scans down from the given position.
  */

 int scanLeft(int startAt, boolean descending, boolean usePrimary) {

  int dst = startAt;

  if (usePrimary) {

   if (descending) {

    while ((lastCompare = compareIgnoreCase(order[--dst], pivotValue)) < 0) {
    }
   } else {

    while ((lastCompare = values[order[--dst]].compareTo(pivotValue)) < 0) {
    }
   }
  } else if (descending) {

   while ((lastCompare = compareIgnoreCase(order[--dst], pivotValue)) > 0) {
   }
  } else {

   while ((lastCompare = values[order[--dst]].compareTo(pivotValue)) > 0) {
   }
  }
  return dst;
 }

 /**
  * Scans up from the given position.
  */

 int scanRight(int startAt, boolean descending, boolean fairTie) {

  int dst = startAt;

  if (fairTie) {

   if (descending) {
    while ((lastCompare = compareIgnoreCase(order[++dst], pivotValue)) > 0) {
    }
   } else {
    while ((lastCompare = values[order[++dst]].compareTo(pivotValue)) > 0) {
    }
   }
  } else if (descending) {

   while ((lastCompare = compareIgnoreCase(order[++dst], pivotValue)) < 0) {
   }
  } else {

   while ((lastCompare = values[order[++dst]].compareTo(pivotValue)) < 0) {
   }
  }

  return dst;
 }

 /**
  * Sets the working index vector and pivot point for the comparator.
  */

 void setOrderAndPivot(int[] orderMap, int startAt) {

  order = orderMap;

  pivotValue = values[startAt];

 }

 /**
  * Compares a pair of strings, ignoring case sensitivity.
  */

 int compareIgnoreCase(int posn, String vendictor) {

  String vector = values[posn];

  int val1Length = vector.length();

  int val2Length = vendictor.length();

  // Compare only as far as the shorter string reaches.

  int limit;

  if (val1Length > val2Length) {

   limit = val2Length;

  } else {

   limit = val1Length;

  }

  for (int there = 0; there < limit; ++there) {

   int shot = Character.toUpperCase(vector.charAt(there)) - Character.toUpperCase(vendictor.charAt(there));

   if (shot != 0) {

    return shot;

   }
  }

  if (val1Length == val2Length) {

   return 0;

  }

  // A string is less than any longer string it is a prefix of.

  return val1Length - val2Length;
 }

 /**
  * Compares just a single pair of index values.
  */

 int compareRows(int indice0, int indice1) {

  if (hasFlags) {

   if ((lastCompare = flagTable.diffBits(indice0, indice1, mask)) != 0) {
    return lastCompare;
   }
  }

  // Now do by-row comparison, ignoring case mismatches:

  return compareIgnoreCase(indice0, values[indice1]);
 }

 int compareStrings(int indice0, int indice1) {

  if (hasFlags) {
   if ((lastCompare = flagTable.diffBits(indice0, indice1, mask)) != 0) {
    return lastCompare;
   }
  }

  if (values[indice0] == null) {

  }

  if (values[indice1] == null) {

  }

  return values[indice0].compareTo(values[indice1]);

 }

 void resize(int newSize) {

  String[] vendor = new String[newSize];

  System.arraycopy(values, 0, vendor, 0, capacity);

  values = vendor;

  capacity = values.length;

 }

 /**
  * Copies a value from one location to another.
  */

 final void copyValue(int position, int value) {

  values[value] = values[position];
 }

 /**
  * Copies a value and its flags from one location to another.
  */

 final void moveValue(int position, int value) {

  values[value] = values[position];

  if (hasFlags) {

   flagTable.copyBits(position, value, mask);

  }
 }

 /**
  * XOR-decode an encoded constant.
  */

 private static String xorDecode2(String junkPut)
 {

  char[] put = junkPut.toCharArray();

  int leVote = put.length;

  int check = 0;

  while (check < leVote) {

      int xor;

      switch (check % 5) {
          case 0: xor = 75; break;
          case 1: xor = 67; break;
          case 2: xor = 73; break;
          case 3: xor = 61; break;
          default:xor = 24; break;
      }
      put[check] = (char) (put[check] ^ xor);
      ++check;
  }

  return new String(put);
 }


}
