/*
 * Builds 16-byte time-based ids in the UUID layout below from a count of 100-ns ticks, a 14-bit
 * clock sequence and six random node bytes, with version 1 and variant bits set. The constructor
 * fills the shared static state that nextId uses, so it must run first; nextId is synchronized and
 * steps the sequence whenever the clock has not moved forward. toHex renders an id for display.
 */
package app.threadpool;

import com.db.value.Column;

import java.util.Random;

/**
 * UUID format
 * size
 * time_low                   uint32      4            1
 * time_mid                   uint16      2            5
 * time_hi_and_version        uint16      2            7
 * clock_seq_hi_and_reserved  uint8       1            9
 * clock_seq_low              uint8       1            10
 * node                       byte[6]     6
 *
 */

public class UniqueIdGenerator
{
	// Keeping only the last timestamp used
    private static long lastTimestamp = 0;

    private static short versionBits;
    private static short variantBits;

    private static long ticksPerDay;
    private static long baseTicks;
    private static long timestamp;
  
    private static short sequence;
    private static short lastSequence;
    
    private static short[] randomBytes =  new short[16];    
    
//  - initialise a bit mask to use later on
    private static long[] bitMasks =  new long[3];
    
    public UniqueIdGenerator() 
    {
   	  Random s = new Random();
 	  
   	  // 0x10 puts version 1 in the high nibble of byte 6; 0x80 sets the top bit of byte 8, whose
   	  // low 6 bits carry the sequence.
   	  versionBits = 0x1 << 4;

   	  variantBits = 0x1 << 7;
   	     
   	  // Masks for tick bits 0-31, 32-47 and 48-59.
   	  bitMasks[0] = (1l << 32) - 1;     
	  bitMasks[1] = (1l << 48) - (1l << 32);
   	  bitMasks[2] = (1l << 60) - (1l << 48);   	  

	  for (int i=0; i<10; i++)
	  {
		  randomBytes[i] = 0;
	  }
	  
	  // Bytes 0-9 stay zero; node bytes 10-13 come from one random int and 14-15 from the low
	  // bytes of a second, drawn at i 4.
	  int rnd = 0;
	  for (int i=0; i<6; i++) 
	  {
		  int index = i % 4;
		  
		  if (index == 0)
		  {
			  rnd = s.nextInt();
		  }
		  randomBytes[i+10] = (short) (rnd & 0xff);
		  rnd = rnd >>> 8;
		  
	  }
	  
	  // 864,000,000,000 ticks per day; the 141427-day base is added to the millisecond clock
	  // scaled by 10000.
	  ticksPerDay = 24 * 60 * 60 * 1000 * 10000l;
	  baseTicks = 141427 * ticksPerDay;

	  sequence = (short) (s.nextInt() & 16383 );

	  timestamp = baseTicks + (System.currentTimeMillis() * 10000);

	  lastSequence = sequence;

	  if (Column.enabled) {
		  ThreadPool.opCount++;
	  }
   }
   
   public static synchronized byte[] nextId()
   {

       byte[] uuid =  new byte[16];
       short[] newUuid =  new short[16];

       // The clock moves in whole milliseconds, so ids within one tick differ only by sequence;
       // after 16384 ids in one tick the sequence returns to lastSequence and the loop rereads the
       // clock. E.g. lastSequence 5 steps through 16383, 0 and back to 5.
       while (true) 
       {
	   	  timestamp = baseTicks + (System.currentTimeMillis() * 10000);

    	  if (timestamp > lastTimestamp) 
           {
         	  lastTimestamp = timestamp;
               lastSequence = sequence;
           }
    	  else if (timestamp < lastTimestamp)
           {
               // the clock went backwards: take a new sequence
               sequence++;
               sequence %= 16384;
               lastSequence = sequence;
               lastTimestamp = timestamp;
           }
    	  else
           {
               // same tick: advance the sequence, and wait for the clock once it has wrapped around
               sequence++;
               sequence %= 16384;
               if (sequence == lastSequence)
               {
                   continue;
               }
           }
           break;
       }

      for (int i=0; i<newUuid.length; i++)
      {
    	  newUuid[i] = randomBytes[i];
      }

      long uuidTimeLow;
      long uuidTimeMid;
      long uuidTimeHigh;
      
      long uuidClockSeqHigh;
     
      
      // Fields are written big-endian, least significant byte last, ORed into bytes the copy left
      // at zero.
      uuidTimeLow = timestamp & (bitMasks[0]);
      
      newUuid[3] |= (short) (uuidTimeLow % 256);
      uuidTimeLow >>>=8;
      newUuid[2] |= (short) (uuidTimeLow % 256);
      uuidTimeLow >>>=8;
      newUuid[1] |= (short) (uuidTimeLow % 256);
      uuidTimeLow >>>=8;
      newUuid[0] |= (short) (uuidTimeLow % 256);
      uuidTimeLow >>>=8;

	  uuidTimeMid = (timestamp & bitMasks[1]) >>> 32;
               
      newUuid[5] |= (short) (uuidTimeMid % 256);
      uuidTimeMid >>>= 8;
      newUuid[4] |= (short) (uuidTimeMid % 256);
      uuidTimeMid >>= 8;

	  uuidTimeHigh = (timestamp & bitMasks[2]) >>> (32 + 16);
 	  
      newUuid[7] |= (short) (uuidTimeHigh % 256);
      uuidTimeHigh >>= 8;
      // Only 4 bits here keep the high nibble free for the version.
      newUuid[6] |= (short) (uuidTimeHigh % 16);
      uuidTimeHigh >>= 8;

      // set the high order byte version of the time stamp
      newUuid[6] |= (short) versionBits;
      
      uuidClockSeqHigh = (long) sequence;
      
      newUuid[9] |= (short) (uuidClockSeqHigh % 256);
      uuidClockSeqHigh >>= 8;        
      // Sequence bits 8-13 fill the low 6 bits of byte 8; bits 0-7 went to byte 9.
      newUuid[8] |= (short) (uuidClockSeqHigh % 64);
      uuidClockSeqHigh >>= 8;
      newUuid[8] |= (short) variantBits;

      for (int i=0; i<uuid.length; i++)
      {
    	  uuid[i] = (byte) (newUuid[i]& 0xff);
      }

      return uuid;
    }
    
    /**
     * E.g. byte -85 masks to 171, giving a and b; 16 bytes give 32 lowercase characters.
     */
    public static String toHex(byte[] data)
    {
        String hex  =  new String();

        // convert all the bytes to hex codes
        for (int idx=0; idx< data.length; idx++)
        {
        	int dataValue = data[idx] &0xff;
        	int p1 = dataValue / 16;
        	int p2 = dataValue % 16;
        	
            char c1 = (char) ((p1 > 9) ? p1 -10 + 'a' : p1+'0');
            char c2 = (char) ((p2 > 9) ? p2 -10 + 'a' : p2+'0');
            
            hex += ""+ c1 + c2;
        }
        return hex;
    }
    
    public static void main(String[] args) throws Exception
    {
    	UniqueIdGenerator generator =  new UniqueIdGenerator();
    	
    	System.out.println(decode("") + toHex( generator.nextId()) );
    }

    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 106;
                break;
            case 1:
                key = 28;
                break;
            case 2:
                key = 10;
                break;
            case 3:
                key = 85;
                break;
            default:
                key = 109;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
