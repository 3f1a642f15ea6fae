package app.util.id;

import app.browser.script.TreeView;

import java.util.Random;

/**
 * Generates time-based 16-byte identifiers.
 */
public class IdGenerator
{
    private static long lastStamp = 0L;

    private static long stamp;
    private static long epoch;
    private static long baseOffset;

    private static short tag1;
    private static short tag2;
    private static short sequence;
    private static short lastSequence;

    private static short[] template = new short[16];
    private static long[] masks = new long[3];

    public static int instanceCount;

    public IdGenerator()
    {
        int count = instanceCount;

        Random random = new Random();

        tag1 = 0x10;
        tag2 = 0x80;

        masks[0] = 0xFFFFFFFFL;
        masks[1] = 0xFFFF00000000L;
        masks[2] = 0x0FFF000000000000L;

        int i = 0;

        while (i < 10)
        {
            template[i] = 0;
            i++;

            if (count != 0)
            {
                break;
            }
        }

        int y = 0;
        int pending;

        i = 0;

        while (true)
        {
            if (i < 6)
            {
                pending = i % 4;

                if (count != 0)
                {
                    break;
                }

                if (pending == 0)
                {
                    y = random.nextInt();
                }

                template[i + 10] = (short)(y & 0xFF);
                y = y >>> 8;
                i = i + 1;
                continue;
            }

            // 100-nanosecond ticks per day
            baseOffset = 24L * 60L * 60L * 10000000L;

            epoch = 141427 * baseOffset;

            int x = random.nextInt();

            sequence = (short)(x & 0x3FFF);

            long timestamp = System.currentTimeMillis();
            timestamp = timestamp * 10000;

            stamp = epoch + timestamp;

            pending = sequence;
            break;
        }

        lastSequence = (short) pending;

        if (TreeView.verbose)
        {
            count++;
            instanceCount = count;
        }
    }

    public synchronized byte[] generateId()
    {
        int count = instanceCount;
        byte[] result = new byte[16];
        short[] slots = new short[16];

        while (true)
        {
            long timestamp = System.currentTimeMillis();

            timestamp = timestamp * 10000;
            stamp = epoch + timestamp;

            int exhausted = 0;
            int compareResult = 0;
            boolean decided;

            check:
            {
                if (stamp > lastStamp)
                {
                    lastStamp = stamp;
                    lastSequence = sequence;

                    if (count == 0)
                    {
                        decided = true;
                        break check;
                    }

                    TreeView.verbose = !TreeView.verbose;
                }

                compareResult = (stamp > lastStamp) ? 1 : ((stamp == lastStamp) ? 0 : -1);
                decided = false;
            }

            while (true)
            {
                short expected;

                if (decided)
                {
                    compareResult = exhausted;
                    expected = 1;
                }
                else
                {
                    if (count == 0)
                    {
                        if (compareResult < 0)
                        {
                            // the clock went backwards: move on to the next sequence
                            sequence = (short)((sequence + 1) % (1 << 14));
                            lastSequence = sequence;
                            lastStamp = stamp;
                            decided = true;
                            continue;
                        }

                        compareResult = exhausted;
                    }

                    if (count == 0)
                    {
                        if (compareResult == 0)
                        {
                            sequence = (short)((sequence + 1) % (1 << 14));
                        }

                        compareResult = sequence;
                    }

                    expected = lastSequence;

                    if (count == 0)
                    {
                        if (compareResult == expected)
                        {
                            // all sequences of this tick are used up; wait for the next tick
                            exhausted = 1;
                        }

                        decided = true;
                        continue;
                    }
                }

                if (compareResult == expected)
                {
                    break;
                }

                compareResult = 0;

                if (count == 0)
                {
                    for (int i = 0; i < 16; i++)
                    {
                        slots[i] = template[i];
                    }

                    long x1 = stamp & masks[0];
                    long y1 = x1 % 256L;
                    slots[3] = (short)(slots[3] | y1);
                    x1 = x1 >>> 8;
                    y1 = x1 % 256L;
                    slots[2] = (short)(slots[2] | y1);
                    x1 = x1 >>> 8;
                    y1 = x1 % 256L;
                    slots[1] = (short)(slots[1] | y1);
                    x1 = x1 >>> 8;
                    y1 = x1 % 256L;
                    slots[0] = (short)(slots[0] | y1);

                    x1 = x1 >>> 8;
                    x1 = stamp & masks[1];
                    x1 = x1 >>> 32;
                    y1 = x1 % 256L;
                    slots[5] = (short)(slots[5] | y1);
                    x1 = x1 >>> 8;
                    y1 = x1 % 256L;
                    slots[4] = (short)(slots[4] | y1);

                    x1 = x1 >>> 8;
                    x1 = stamp & masks[2];
                    x1 = x1 >>> 48;
                    y1 = x1 % 256L;
                    slots[7] = (short)(slots[7] | y1);
                    x1 = x1 >>> 8;
                    y1 = x1 % 0x10;
                    slots[6] = (short)(slots[6] | y1);

                    x1 = x1 >>> 8;
                    slots[6] = (short)(slots[6] | tag1);

                    y1 = sequence;
                    y1 = y1 % 256L;
                    slots[9] = (short)(slots[9] | y1);

                    x1 = sequence;
                    x1 = x1 >>> 8;
                    y1 = x1 % 0x40;
                    slots[8] = (short)(slots[8] | y1);

                    x1 = x1 >>> 8;
                    slots[8] = (short)(slots[8] | tag2);

                    for (int i = 0; i < 16; i = i + 1)
                    {
                        result[i] = (byte)slots[i];
                    }

                    return result;
                }

                decided = false;
            }
        }
    }

    public static String toHex(byte[] data)
    {
        int count = instanceCount;

        String output = new String();

        for (int i = 0; i < data.length; i++)
        {
            int high = (data[i] & 0xFF) / 16;
            int low = (data[i] & 0xFF) % 16;

            int mixHigh;
            int mixLow;
            char highChar;
            char lowChar;

            if (count == 0)
            {
                if (high > 9)
                {
                    mixHigh = high - 10 + 97;
                }
                else
                {
                    mixHigh = high + 48;
                }
            }
            else
            {
                mixHigh = high + 9;
            }

            if (count == 0)
            {
                if (low > 9)
                {
                    mixLow = low - 10 + 97;
                }
                else
                {
                    mixLow = low + 48;
                }
            }
            else
            {
                mixLow = low + 9;
            }

            highChar = (char) mixHigh;
            lowChar = (char) mixLow;

            output = output + highChar + "" + lowChar;

            if (count != 0)
            {
                break;
            }
        }

        return output;
    }
}
