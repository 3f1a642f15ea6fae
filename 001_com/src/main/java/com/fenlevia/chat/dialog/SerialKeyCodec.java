package com.fenlevia.chat.dialog;

import com.db.value.Column;

class SerialKeyCodec {
    DateSlot[] dateSlots;

    IntBlock[] codeSlots;

    int firstLetter;

    int secondLetter;

    int serialNumber;

    int modeCode;

    int typeCode;

    int kindCode;

    int dayCode;

    int checkA;

    int checkB;

    int checkC;

    transient int[] packedBits;

    SerialKeyCodec(ProductKey productKey, ProductKey key) {
        boolean z = BaseEdition.devMode;
        this.dateSlots = new DateSlot[] { new DateSlot(this), new DateSlot(this), new DateSlot(this) };
        this.codeSlots = new IntBlock[] { new IntBlock(this), new IntBlock(this), new IntBlock(this), new IntBlock(this), new IntBlock(this), new IntBlock(this) };
        this.packedBits = new int[32];
        for (int i = 0; i < 3; i++) {
            int i2 = ProductKey.getExpiryDates(key)[i].isSet() ? 1 : 0;
            if (!z && i2 != 0) {
                this.dateSlots[i].day = 31 - (ProductKey.getExpiryDates(key)[i].getDay() - 1);
                this.dateSlots[i].month = ProductKey.getExpiryDates(key)[i].getMonth() - 1;
                this.dateSlots[i].yearOffset = ProductKey.getExpiryDates(key)[i].getYear() - 1999;
            } else {
                if (!z) {
                    // No date set: fill the slot from the clock and mark it with month 13
                    i2 = (int) (System.currentTimeMillis() / 1000L);
                }
                DateSlot dateSlot = this.dateSlots[i];
                dateSlot.day = i2 & 31;
                dateSlot.month = 13;
                dateSlot.yearOffset = (~dateSlot.day) & 31;
            }
            DateSlot dateSlot2 = this.dateSlots[i];
            dateSlot2.checkValue = ((~(dateSlot2.month)) | (dateSlot2.yearOffset ^ (dateSlot2.day << 1))) & 63;
            if (z) {
                break;
            }
        }
        for (int i3 = 0; i3 < 6; i3++) {
            IntBlock intBlock = this.codeSlots[i3];
            int i4 = ProductKey.getCursors(key)[i3].index;
            if (!z) {
                intBlock.first = i4;
                if (ProductKey.getCursors(key)[i3].last == -1) {
                    this.codeSlots[i3].second = 3;
                    if (z) {
                        this.codeSlots[i3].second = ProductKey.getCursors(key)[i3].last;
                    }
                } else {
                    this.codeSlots[i3].second = ProductKey.getCursors(key)[i3].last;
                }
            } else {
                intBlock.second = i4;
            }
            this.codeSlots[i3].third = (~(this.codeSlots[i3].first)) & 3;
            this.codeSlots[i3].fourth = (~(this.codeSlots[i3].second)) & 3;
            IntBlock intBlock2 = this.codeSlots[i3];
            intBlock2.fifth = (intBlock2.first ^ intBlock2.second) & 3;
            if (z) {
                break;
            }
        }
        if (z || (ProductKey.getLetters(key)[0] < 'A' || ProductKey.getLetters(key)[0] > 'Z')) {
            this.firstLetter = (ProductKey.getLetters(key)[0] - 'a') + 38;
        } else {
            this.firstLetter = ProductKey.getLetters(key)[0] - 'A';
            if (z) {
                this.firstLetter = (ProductKey.getLetters(key)[0] - 'a') + 38;
            }
        }
        if (z || (ProductKey.getLetters(key)[1] < 'A' || ProductKey.getLetters(key)[1] > 'Z')) {
            this.secondLetter = (ProductKey.getLetters(key)[1] - 'a') + 38;
        } else {
            this.secondLetter = ProductKey.getLetters(key)[1] - 'A';
            if (z) {
                this.secondLetter = (ProductKey.getLetters(key)[1] - 'a') + 38;
            }
        }
        this.serialNumber = ProductKey.getSerialNumber(key);
        this.modeCode = ProductKey.getModeCode(key);
        this.typeCode = ProductKey.getTypeCode(key);
        this.kindCode = ProductKey.getKindCode(key);
        this.dayCode = ProductKey.getDayCode(key);
        this.checkA = (~(this.typeCode)) & 255;
        this.checkB = (~(this.kindCode)) & 255;
        this.checkC = (~(this.dayCode)) & 7;
    }

    String toKeyString() {
        boolean z = BaseEdition.devMode;
        this.packedBits[0] = (this.dateSlots[2].checkValue >>> 3) & 7;
        this.packedBits[0] = this.packedBits[0] + ((this.dateSlots[1].checkValue & 7) << 3);
        this.packedBits[1] = this.dateSlots[0].month & 3;
        this.packedBits[1] = this.packedBits[1] + ((this.codeSlots[5].first << 2) & 12);
        this.packedBits[1] = this.packedBits[1] + ((this.codeSlots[1].third << 4) & 48);
        this.packedBits[2] = (this.firstLetter >>> 3) & 7;
        this.packedBits[2] = this.packedBits[2] + ((this.dateSlots[0].yearOffset & 7) << 3);
        this.packedBits[3] = (this.modeCode & 12) >>> 2;
        this.packedBits[3] = this.packedBits[3] + ((this.codeSlots[0].first & 3) << 2);
        this.packedBits[3] = this.packedBits[3] + ((this.codeSlots[3].second & 3) << 4);
        this.packedBits[4] = this.codeSlots[2].first & 3;
        this.packedBits[4] = this.packedBits[4] + ((this.codeSlots[3].fourth & 3) << 2);
        this.packedBits[4] = this.packedBits[4] + ((this.dateSlots[0].day & 24) << 1);
        this.packedBits[5] = this.serialNumber & 15;
        this.packedBits[5] = this.packedBits[5] + ((this.codeSlots[5].second & 3) << 4);
        this.packedBits[6] = this.codeSlots[4].first & 3;
        this.packedBits[6] = this.packedBits[6] + (this.dateSlots[1].month & 12);
        this.packedBits[6] = this.packedBits[6] + ((this.codeSlots[2].third & 3) << 4);
        this.packedBits[7] = this.codeSlots[1].fourth & 3;
        this.packedBits[7] = this.packedBits[7] + ((this.dateSlots[2].day & 24) >>> 1);
        this.packedBits[7] = this.packedBits[7] + (this.modeCode & 48);
        this.packedBits[8] = this.dateSlots[1].month & 3;
        this.packedBits[8] = this.packedBits[8] + ((this.codeSlots[5].fourth & 3) << 2);
        this.packedBits[8] = this.packedBits[8] + ((this.codeSlots[0].third & 3) << 4);
        this.packedBits[9] = this.firstLetter & 7;
        this.packedBits[9] = this.packedBits[9] + ((this.dateSlots[2].yearOffset & 7) << 3);
        this.packedBits[10] = this.codeSlots[4].fourth & 3;
        this.packedBits[10] = this.packedBits[10] + ((this.codeSlots[1].fifth & 3) << 2);
        this.packedBits[10] = this.packedBits[10] + ((this.codeSlots[3].first & 3) << 4);
        this.packedBits[11] = this.dateSlots[1].yearOffset & 7;
        this.packedBits[11] = this.packedBits[11] + ((this.dateSlots[0].day & 7) << 3);
        this.packedBits[12] = this.dateSlots[0].checkValue & 7;
        this.packedBits[12] = this.packedBits[12] + ((this.dateSlots[1].day & 7) << 3);
        this.packedBits[13] = this.codeSlots[1].first & 3;
        this.packedBits[13] = this.packedBits[13] + ((this.dateSlots[2].yearOffset & 24) >>> 1);
        this.packedBits[13] = this.packedBits[13] + ((this.codeSlots[4].fifth & 3) << 4);
        this.packedBits[14] = this.codeSlots[3].fifth & 3;
        this.packedBits[14] = this.packedBits[14] + ((this.codeSlots[0].fourth & 3) << 2);
        this.packedBits[14] = this.packedBits[14] + ((this.dateSlots[2].month & 3) << 4);
        this.packedBits[15] = this.codeSlots[2].fourth & 3;
        this.packedBits[15] = this.packedBits[15] + ((this.modeCode & 3) << 2);
        this.packedBits[15] = this.packedBits[15] + ((this.serialNumber & 768) >>> 4);
        this.packedBits[16] = this.codeSlots[0].fifth & 3;
        this.packedBits[16] = this.packedBits[16] + ((this.dateSlots[1].day & 24) >>> 1);
        this.packedBits[16] = this.packedBits[16] + ((this.codeSlots[4].third & 3) << 4);
        this.packedBits[17] = this.codeSlots[5].third & 3;
        this.packedBits[17] = this.packedBits[17] + ((this.codeSlots[2].second & 3) << 2);
        this.packedBits[17] = this.packedBits[17] + ((this.dateSlots[0].yearOffset & 24) << 1);
        this.packedBits[18] = this.codeSlots[0].second & 3;
        this.packedBits[18] = this.packedBits[18] + ((this.codeSlots[5].fifth & 3) << 2);
        this.packedBits[18] = this.packedBits[18] + ((this.dateSlots[0].month & 12) << 2);
        this.packedBits[19] = (this.modeCode & 192) >>> 6;
        this.packedBits[19] = this.packedBits[19] + ((this.dateSlots[1].yearOffset & 24) >>> 1);
        this.packedBits[19] = this.packedBits[19] + ((this.codeSlots[1].second & 3) << 4);
        this.packedBits[20] = this.codeSlots[3].third & 3;
        this.packedBits[20] = this.packedBits[20] + ((this.serialNumber & 240) >>> 2);
        this.packedBits[21] = (this.dateSlots[2].month & 12) >>> 2;
        this.packedBits[21] = this.packedBits[21] + ((this.codeSlots[4].second & 3) << 2);
        this.packedBits[21] = this.packedBits[21] + ((this.codeSlots[2].fifth & 3) << 4);
        this.packedBits[22] = (this.dateSlots[0].checkValue >>> 3) & 7;
        this.packedBits[22] = this.packedBits[22] + ((this.dateSlots[2].day & 7) << 3);
        this.packedBits[23] = (this.dateSlots[1].checkValue >>> 3) & 7;
        this.packedBits[23] = this.packedBits[23] + ((this.dateSlots[2].checkValue & 7) << 3);
        this.packedBits[24] = (this.kindCode & 192) >>> 6;
        this.packedBits[24] = this.packedBits[24] + ((this.typeCode & 240) >>> 2);
        this.packedBits[25] = this.checkC & 7;
        this.packedBits[25] = this.packedBits[25] + ((this.secondLetter & 7) << 3);
        this.packedBits[26] = this.typeCode & 3;
        this.packedBits[26] = this.packedBits[26] + ((this.checkB & 15) << 2);
        this.packedBits[27] = (this.secondLetter >>> 3) & 7;
        this.packedBits[27] = this.packedBits[27] + ((this.dayCode & 7) << 3);
        this.packedBits[28] = (this.checkA & 60) >>> 2;
        this.packedBits[28] = this.packedBits[28] + (this.kindCode & 48);
        this.packedBits[29] = (this.serialNumber >>> 10) & 15;
        this.packedBits[29] = this.packedBits[29] + ((this.checkA & 192) >>> 2);
        this.packedBits[30] = this.checkA & 3;
        this.packedBits[30] = this.packedBits[30] + ((this.kindCode & 15) << 2);
        this.packedBits[31] = (this.typeCode & 12) >>> 2;
        this.packedBits[31] = this.packedBits[31] + ((this.checkB & 240) >>> 2);
        String str = "";
        int i = 0;
        while (i < 32) {
            String str2 = ProductKey.getStringTable()[i];
            String next = new StringBuilder(String.valueOf(str)).append(str2.charAt(((this.packedBits[ProductKey.getPermutation()[i]] & 63) + 6) % 64)).toString();
            if (z) {
                return next;
            }
            str = next;
            if (i == 31) {
                if (!z) {
                    break;
                }
                Column.checkFlag = !Column.checkFlag;
            }
            // A separator follows every group of four characters
            if (i % 4 == 3) {
                str = new StringBuilder(String.valueOf(str)).append('-').toString();
            }
            i++;
        }
        return str;
    }

    int getLow3(int i) {
        return this.packedBits[i] & 7;
    }

    int getMid3(int i) {
        return ((this.packedBits[i] & 56) >>> 3) & 7;
    }

    int getLow2(int i) {
        return this.packedBits[i] & 3;
    }

    int getMid2(int i) {
        return ((this.packedBits[i] & 12) >>> 2) & 3;
    }

    int getHigh2(int i) {
        return ((this.packedBits[i] & 48) >>> 4) & 3;
    }

    int getLow4(int i) {
        return this.packedBits[i] & 15;
    }

    int getMid4(int i) {
        return ((this.packedBits[i] & 60) >>> 2) & 15;
    }

    SerialKeyCodec(ProductKey productKey, String str) throws NumberFormatException {
        boolean z = BaseEdition.devMode;
        this.dateSlots = new DateSlot[] { new DateSlot(this), new DateSlot(this), new DateSlot(this) };
        this.codeSlots = new IntBlock[] { new IntBlock(this), new IntBlock(this), new IntBlock(this), new IntBlock(this), new IntBlock(this), new IntBlock(this) };
        this.packedBits = new int[32];
        int i = 0;
        // Checksum over the per-position character tables
        for (int i2 = 0; i2 < 32; i2++) {
            String str2 = ProductKey.getStringTable()[i2];
            if (z) {
                break;
            }
            for (int i3 = 0; i3 < 64; i3++) {
                i += str2.charAt(i3);
            }
        }
        if (z || i != 176421) {
            throw new NumberFormatException(xorText(""));
        }
        // Eight groups of four characters separated by '-'
        if (str.length() != 39 || str.charAt(4) != '-' || str.charAt(9) != '-' || str.charAt(14) != '-'
                || str.charAt(19) != '-' || str.charAt(24) != '-' || str.charAt(29) != '-' || str.charAt(34) != '-') {
            throw new NumberFormatException(xorText(""));
        }
        int position = 0;
        for (int i2 = 0; i2 < 32; i2++) {
            String str3 = ProductKey.getStringTable()[i2];
            int charAt = str.charAt(position);
            if (charAt == '-') {
                position++;
                charAt = str.charAt(position);
            }
            int index = str3.indexOf(charAt);
            if (index == -1) {
                throw new NumberFormatException(xorText(""));
            }
            this.packedBits[ProductKey.getPermutation()[i2]] = (index - 6) % 64;
            position++;
        }
        this.dateSlots[0].day = getMid3(11) + (getHigh2(4) << 3);
        this.dateSlots[0].month = getLow2(1) + (getHigh2(18) << 2);
        this.dateSlots[0].yearOffset = getMid3(2) + (getHigh2(17) << 3);
        this.dateSlots[0].checkValue = getLow3(12) + (getLow3(22) << 3);
        this.dateSlots[1].day = getMid3(12) + (getMid2(16) << 3);
        this.dateSlots[1].month = getLow2(8) + (getMid2(6) << 2);
        this.dateSlots[1].yearOffset = getLow3(11) + (getMid2(19) << 3);
        this.dateSlots[1].checkValue = getMid3(0) + (getLow3(23) << 3);
        this.dateSlots[2].day = getMid3(22) + (getMid2(7) << 3);
        this.dateSlots[2].month = getHigh2(14) + (getLow2(21) << 2);
        this.dateSlots[2].yearOffset = getMid3(9) + (getMid2(13) << 3);
        this.dateSlots[2].checkValue = getMid3(23) + (getLow3(0) << 3);
        this.codeSlots[0].first = getMid2(3);
        this.codeSlots[0].second = getLow2(18);
        this.codeSlots[0].third = getHigh2(8);
        this.codeSlots[0].fourth = getMid2(14);
        this.codeSlots[0].fifth = getLow2(16);
        this.codeSlots[1].first = getLow2(13);
        this.codeSlots[1].second = getHigh2(19);
        this.codeSlots[1].third = getHigh2(1);
        this.codeSlots[1].fourth = getLow2(7);
        this.codeSlots[1].fifth = getMid2(10);
        this.codeSlots[2].first = getLow2(4);
        this.codeSlots[2].second = getMid2(17);
        this.codeSlots[2].third = getHigh2(6);
        this.codeSlots[2].fourth = getLow2(15);
        this.codeSlots[2].fifth = getHigh2(21);
        this.codeSlots[3].first = getHigh2(10);
        this.codeSlots[3].second = getHigh2(3);
        this.codeSlots[3].third = getLow2(20);
        this.codeSlots[3].fourth = getMid2(4);
        this.codeSlots[3].fifth = getLow2(14);
        this.codeSlots[4].first = getLow2(6);
        this.codeSlots[4].second = getMid2(21);
        this.codeSlots[4].third = getHigh2(16);
        this.codeSlots[4].fourth = getLow2(10);
        this.codeSlots[4].fifth = getHigh2(13);
        this.codeSlots[5].first = getMid2(1);
        this.codeSlots[5].second = getHigh2(5);
        this.codeSlots[5].third = getLow2(17);
        this.codeSlots[5].fourth = getMid2(8);
        this.codeSlots[5].fifth = getMid2(18);
        this.firstLetter = getLow3(9) + (getLow3(2) << 3);
        this.secondLetter = getMid3(25) + (getLow3(27) << 3);
        this.serialNumber = (getLow4(5) + (getMid4(20) << 4)) + (getHigh2(15) << 8);
        this.serialNumber += getLow4(29) << 10;
        this.modeCode = getMid2(15) + (getLow2(3) << 2);
        this.modeCode += getHigh2(7) << 4;
        this.modeCode += getLow2(19) << 6;
        this.typeCode = getLow2(26) + (getLow2(31) << 2);
        this.typeCode += getMid4(24) << 4;
        this.kindCode = getMid4(30) + (getHigh2(28) << 4);
        this.kindCode += getLow2(24) << 6;
        this.dayCode = getMid3(27);
        this.checkA = getLow2(30) + (getLow4(28) << 2);
        this.checkA += getHigh2(29) << 6;
        this.checkB = getMid4(26) + (getMid4(31) << 4);
        this.checkC = getLow3(25);
        for (int i2 = 0; i2 < 3; i2++) {
            if (this.dateSlots[i2].month == 13) {
                // Unset slot: the year field mirrors the inverted day
                if (this.dateSlots[i2].yearOffset != ((~(this.dateSlots[i2].day)) & 31)) {
                    throw new NumberFormatException(xorText(""));
                }
            } else if (this.dateSlots[i2].day == 0 || this.dateSlots[i2].month > 11) {
                throw new NumberFormatException(xorText(""));
            }
            if (this.dateSlots[i2].checkValue != (((~(this.dateSlots[i2].month)) | (this.dateSlots[i2].yearOffset ^ (this.dateSlots[i2].day << 1))) & 63)) {
                throw new NumberFormatException(xorText(""));
            }
        }
        for (int i2 = 0; i2 < 6; i2++) {
            if (this.codeSlots[i2].third != ((~(this.codeSlots[i2].first)) & 3)
                    || this.codeSlots[i2].fourth != ((~(this.codeSlots[i2].second)) & 3)
                    || this.codeSlots[i2].fifth != ((this.codeSlots[i2].first ^ this.codeSlots[i2].second) & 3)) {
                throw new NumberFormatException(xorText(""));
            }
        }
        if ((this.firstLetter > 25 && this.firstLetter < 38)
                || (this.secondLetter > 25 && this.secondLetter < 38)
                || this.serialNumber < 1 || this.serialNumber > 9999) {
            throw new NumberFormatException(xorText(""));
        }
        if (this.checkA != ((~(this.typeCode)) & 255)
                || this.checkB != ((~(this.kindCode)) & 255)
                || this.checkC != ((~(this.dayCode)) & 7)) {
            throw new NumberFormatException(xorText(""));
        }
        if (Column.checkFlag) {
            BaseEdition.devMode = !z;
        }
    }

    void writeTo(ProductKey productKey) {
        boolean z = BaseEdition.devMode;
        int i = 0;
        int current = 0;
        int limit = 0;
        while (i < 3) {
            current = this.dateSlots[i].month;
            limit = 13;
            if (z) {
                break;
            }
            if (current == 13) {
                ProductKey.getExpiryDates(productKey)[i] = new ExpiryDate();
            } else {
                ProductKey.getExpiryDates(productKey)[i] = new ExpiryDate(this.dateSlots[i].yearOffset + 1999, this.dateSlots[i].month + 1, (31 - this.dateSlots[i].day) + 1);
            }
            i++;
        }
        if (!z) {
            i = 0;
            current = i;
            limit = 6;
        }
        while (current < limit) {
            Cursor cursor = ProductKey.getCursors(productKey)[i];
            int i3 = this.codeSlots[i].first;
            if (!z) {
                cursor.index = i3;
                if (this.codeSlots[i].second != 3) {
                    ProductKey.getCursors(productKey)[i].last = this.codeSlots[i].second;
                } else {
                    ProductKey.getCursors(productKey)[i].last = -1;
                    if (z) {
                        ProductKey.getCursors(productKey)[i].last = this.codeSlots[i].second;
                    }
                }
            } else {
                cursor.last = i3;
            }
            i++;
            if (z) {
                break;
            }
            current = i;
        }
        if (this.firstLetter > 25) {
            ProductKey.getLetters(productKey)[0] = (char) ((this.firstLetter + 97) - 38);
        } else {
            ProductKey.getLetters(productKey)[0] = (char) (this.firstLetter + 65);
            if (z) {
                ProductKey.getLetters(productKey)[0] = (char) ((this.firstLetter + 97) - 38);
            }
        }
        if (this.secondLetter > 25) {
            ProductKey.getLetters(productKey)[1] = (char) ((this.secondLetter + 97) - 38);
        } else {
            ProductKey.getLetters(productKey)[1] = (char) (this.secondLetter + 65);
            if (z) {
                ProductKey.getLetters(productKey)[1] = (char) ((this.secondLetter + 97) - 38);
            }
        }
        ProductKey.setSerialNumber(productKey, this.serialNumber);
        ProductKey.setModeCode(productKey, this.modeCode);
        ProductKey.setTypeCode(productKey, this.typeCode);
        ProductKey.setKindCode(productKey, this.kindCode);
        ProductKey.setDayCode(productKey, this.dayCode);
    }

    private static String xorText(String str) {
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 15;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ key);
            i++;
        }
        return new String(charArray);
    }
}
