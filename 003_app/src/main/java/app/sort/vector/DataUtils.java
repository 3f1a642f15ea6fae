/*
 * Static, stateless helpers for joining arrays, formatting grouped numbers, a multiplicative
 * string hash, shifting BitSet contents and lenient date parsing.
 */
package app.sort.vector;

import java.math.BigDecimal;
import java.util.BitSet;
import java.util.Calendar;
import java.util.StringTokenizer;

public class DataUtils {
    /**
     * Copies the first array and then the second into one new array of their combined length.
     */
    public static String[] concat2(String[] array1, String[] array2) {
        String[] combined = new String[array1.length + array2.length];
        System.arraycopy(array1, 0, combined, 0, array1.length);
        System.arraycopy(array2, 0, combined, array1.length, array2.length);
        return combined;
    }
    // A decimals value of -1 strips trailing fraction zeros.
    public static String formatGrouped(BigDecimal number, char groupingSeparator, char decimalSeparator, int decimals) {
        // Rescales half-up only when decimals is non-negative and differs from the current scale.
        if (decimals >= 0 && decimals != number.scale()) {
            number = number.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        }
        String numStr = number.toString();
        int len = numStr.length();
        int dotIndex = numStr.indexOf('.');
        int startIndex;
        boolean hasFraction;
        if (dotIndex >= 0) {
            startIndex = dotIndex;
            hasFraction = true;
        } else {
            startIndex = len;
            hasFraction = false;
        }
        // With decimals -1, "12.500" trims to "12.5", and "12.000" trims to "12" with no fraction
        // part.
        if (hasFraction && decimals == -1) {
            while (numStr.charAt(len - 1) == '0') len--;
            if (numStr.charAt(len - 1) == '.') {
                len--;
                hasFraction = false;
            }
        }
        boolean isNegative = numStr.charAt(0) == '-';
        int groupCount = isNegative ? (startIndex - 2) / 3 : (startIndex - 1) / 3;
        // digits counts the integer digits still to come after the one just appended, and a
        // separator follows whenever that count is a positive multiple of three, so -1234567
        // becomes -1,234,567.
        int digits = isNegative ? startIndex - 2 : startIndex - 1;
        StringBuffer sb = new StringBuffer(len + groupCount);
        int pos = 0;
        if (isNegative) {
            pos++;
            sb.append('-');
        }
        while (pos < startIndex) {
            sb.append(numStr.charAt(pos));
            pos++;
            if (digits > 0 && digits % 3 == 0) {
                sb.append(groupingSeparator);
            }
            digits--;
        }
        if (hasFraction) {
            pos++;
            sb.append(decimalSeparator);
            while (pos < len) {
                sb.append(numStr.charAt(pos));
                pos++;
            }
        }
        return sb.toString();
    }
    /**
     * Multiplies together 33 plus each character code, starting from 1 and wrapping on int
     * overflow; "A" gives 98.
     */
    public static int hash(String seed){
        int h = 1;
        for(int i = 0;i < seed.length();i++){
            h = h * (33 + seed.charAt(i));
        }
        return h;
    }
    /**
     * Set bits at or after index move up by count, so {1,3} with index 2 and count 2 becomes
     * {1,5}. The scan stops at bs.size(), the allocated capacity.
     */
    public static BitSet insertBits(BitSet bs, int index, int count){
        BitSet copy = new BitSet(bs.size() + count);
        for(int i = 0;i < index;i++) if(bs.get(i)) copy.set(i);
        for(int i = index;i < bs.size();i++) if(bs.get(i)) copy.set(i + count);
        return copy;
    }
    /**
     * Drops the bits in [start, end) and moves later bits down by end - start, so {1,3,6} with
     * start 2 and end 4 becomes {1,4}.
     */
    public static BitSet removeBits(BitSet bs, int start, int end){
        int shift = end - start;
        BitSet copy = new BitSet(Math.max(0, bs.size() - shift));
        for(int i = 0;i < start;i++) if(bs.get(i)) copy.set(i);
        for(int i = end;i < bs.size();i++) if(bs.get(i)) copy.set(i - shift);
        return copy;
    }
    // Accepts day.month.year or month/day/year with a two- or four-digit year; returns null otherwise.
    public static Calendar parseDate(String input){
        int[] daysPerMonth = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        try{
            int separatorType = 0;
            for(int x = 0, z = input.length();x < z;x++){
                char c = input.charAt(x);
                if(!Character.isDigit(c)){separatorType = c;break;}
            }
            if(!(separatorType == '.' || separatorType == '/')) return null;
            StringTokenizer st = new StringTokenizer(input, "" + ((char) separatorType));
            if(!(st.countTokens() == 3)) return null;
            String dayStr, monthStr;
            if(separatorType == '.'){dayStr = st.nextToken();monthStr = st.nextToken();}
            else {monthStr = st.nextToken();dayStr = st.nextToken();}
            String yearStr = st.nextToken();
            // Any other year length selects null, whose unboxing throws, and the catch turns that
            // into a null result.
            int year = yearStr.length() == 2 ? Integer.parseInt(yearStr) :
                       yearStr.length() == 4 ? Integer.parseInt(yearStr) :
                       null;
            int month = Integer.parseInt(monthStr);
            int day = Integer.parseInt(dayStr);
            // Two-digit years below 99 become 20xx and exactly 99 becomes 1999, so "05" gives
            // 2005.
            if(year < 99){
                if(yearStr.length()==2){
                    year += 2000;
                }
            }
            if(year==99){
                if(yearStr.length()==2){
                    year += 1900;
                }
            }
            // The month table allows 29 February, so the next check rejects that date outside leap
            // years: 29.02.2023 returns null while 2/29/24 passes.
            if(year < 1 || month < 1 || month > 12 || day < 1 || day > daysPerMonth[month - 1]) return null;
            if(month == 2 && day == 29
            && !(year % 400 == 0 || (year % 100 != 0 && year % 4 == 0))) return null;
            // set changes only the year, the zero-based month and the day, so the time of day
            // stays the one getInstance gave.
            Calendar cal = Calendar.getInstance();
            cal.set(year, month - 1, day);
            return cal;
        }catch(Exception e){
            return null;
        }
    }
}
