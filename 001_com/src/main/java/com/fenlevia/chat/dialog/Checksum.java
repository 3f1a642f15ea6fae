package com.fenlevia.chat.dialog;

public class Checksum {
    private static int[] msgOrder = {};
    private static int[] rotationTable = {};
    private static long[] constantTable = {};

    public static int[] computeChecksums(String input) {
        boolean devMode = BaseEdition.devMode;
        int[] checksums = {0, 0, 0};
        long[] state0 = {};
        long[] state1 = {};
        long[] state2 = {};
        char[] block = new char[64];
        int inputLength;
        if (!devMode) {
            inputLength = input == null ? 0 : input.length();
        } else {
            inputLength = input.length();
        }
        // the input is cut or padded to one 64-character block
        int copyLength = inputLength;
        int padLength;
        if (!devMode) {
            if (copyLength > 64) {
                copyLength = 64;
            }
            padLength = 64 - copyLength;
        } else {
            padLength = inputLength - 64;
        }
        int i = 0;
        int value;
        while (true) {
            firstStage: {
                firstChecksum: {
                    if (i < copyLength) {
                        block[i] = input.charAt(i);
                        i++;
                        if (devMode) {
                            break firstChecksum;
                        }
                        if (!devMode) {
                            continue;
                        }
                    }
                    value = padLength;
                    if (devMode) {
                        break firstStage;
                    }
                    if (value > 0) {
                        String padChars = Checksum.decodeString("");
                        int j = 0;
                        do {
                            if (j >= padLength) {
                                break;
                            }
                            block[copyLength + j] = padChars.charAt(j);
                            j++;
                            if (devMode) {
                                break firstChecksum;
                            }
                        } while (!devMode);
                    }
                    checksums[0] = Checksum.hashChunk(block, state0) + 15000;
                }
                value = padLength;
                if (devMode) {
                    break;
                }
            }
            secondChecksum: {
                if (value > 0) {
                    String padChars = Checksum.decodeString("");
                    int j = 0;
                    do {
                        if (j >= padLength) {
                            break;
                        }
                        block[copyLength + j] = padChars.charAt(j);
                        j++;
                        if (devMode) {
                            break secondChecksum;
                        }
                    } while (!devMode);
                }
                checksums[1] = Checksum.hashChunk(block, state1) + 30000;
            }
            value = checksums[1];
            break;
        }
        // each checksum is kept distinct from the earlier ones
        if (!devMode) {
            if (value == checksums[0]) {
                checksums[1] += 13;
            }
            value = padLength;
        }
        thirdStage: {
            thirdChecksum: {
                if (value > 0) {
                    String padChars = Checksum.decodeString("");
                    int j = 0;
                    do {
                        if (j >= padLength) {
                            break thirdChecksum;
                        }
                        block[copyLength + j] = padChars.charAt(j);
                        j++;
                    } while (!devMode);
                    break thirdStage;
                }
            }
            checksums[2] = Checksum.hashChunk(block, state2) + 45000;
        }
        int[] result;
        do {
            int index;
            if (checksums[2] != checksums[0]) {
                result = checksums;
                if (devMode) {
                    return result;
                }
                index = 2;
                if (!devMode) {
                    if (result[index] != checksums[1]) {
                        break;
                    }
                    result = checksums;
                    index = 2;
                }
            } else {
                result = checksums;
                index = 2;
            }
            result[index] += 13;
        } while (!devMode);
        result = checksums;
        return result;
    }

    private static int hashChunk(char[] block, long[] buffer) {
        boolean devMode = BaseEdition.devMode;
        long[] words = new long[16];
        int i = 0;
        do {
            if (i >= 16) {
                i = 0;
                break;
            }
            words[i] = 0L;
            i++;
        } while (!devMode);
        while (true) {
            if (i < 16) {
                int j = i * 4;
                words[i] = ((long) block[j] & 255) + (((long) block[j + 1] & 255) << 8) + (((long) block[j + 2] & 255) << 16)
                        + (((long) block[j + 3] & 255) << 24);
                i++;
                if (devMode) {
                    break;
                }
                if (!devMode) {
                    continue;
                }
            }
            Checksum.transformBlock(buffer, words);
            break;
        }
        return (int) ((buffer[0] + buffer[1] + buffer[2] + buffer[3]) % 15000);
    }

    private static long choose(long x, long y, long z) {
        return (x & y | (x ^ 0L - 1L) & 0xffffffffL & z) & 0xffffffffL;
    }

    private static long majority(long x, long y, long z) {
        return (x & y | x & z | y & z) & 0xffffffffL;
    }

    private static long parity(long x, long y, long z) {
        return (x ^ y ^ z) & 0xffffffffL;
    }

    private static long rotateLeft(long x, int n) {
        return (x << n & 0xffffffffL | (x & 0xffffffffL) >>> 32 - n) & 0xffffffffL;
    }

    // Three rounds of 16 steps, each round using its own mixing function.
    private static void transformBlock(long[] state, long[] block) {
        boolean devMode = BaseEdition.devMode;
        long[] work = new long[4];
        int i = 0;
        while (i < 4) {
            work[i] = state[i];
            i++;
            if (devMode) {
                break;
            }
        }
        int j = 0;
        while (true) {
            if (j < 16) {
                long sum = work[j % 4] + Checksum.choose(work[(j + 1) % 4], work[(j + 2) % 4], work[(j + 3) % 4]);
                work[j % 4] = Checksum.rotateLeft(sum + block[msgOrder[j]] + constantTable[0], rotationTable[j % 4]);
                j++;
                if (devMode) {
                    break;
                }
                if (!devMode) {
                    continue;
                }
            }
            j = 0;
            break;
        }
        do {
            if (j >= 16) {
                j = 0;
                break;
            }
            long sum = work[j % 4] + Checksum.majority(work[(j + 1) % 4], work[(j + 2) % 4], work[(j + 3) % 4]);
            work[j % 4] = Checksum.rotateLeft(sum + block[msgOrder[16 + j]] + constantTable[1], rotationTable[4 + j % 4]);
            j++;
        } while (!devMode);
        while (true) {
            if (j < 16) {
                long sum = work[j % 4] + Checksum.parity(work[(j + 1) % 4], work[(j + 2) % 4], work[(j + 3) % 4]);
                work[j % 4] = Checksum.rotateLeft(sum + block[msgOrder[32 + j]] + constantTable[2], rotationTable[8 + j % 4]);
                j++;
                if (devMode) {
                    break;
                }
                if (!devMode) {
                    continue;
                }
            }
            i = 0;
            break;
        }
        while (i < 4) {
            state[i] += work[i];
            i++;
            if (devMode) {
                break;
            }
        }
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String string) {
        char[] chars = string.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
