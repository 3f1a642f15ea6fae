package app.colors;

class Ticker implements Runnable {
    private String threadName;
    private long lastRun;
    private Thread worker;
    private long interval;
    private final MainApplet host;

    public Ticker(MainApplet host) {
        this.host = host;
        threadName = getClass().getName();
        lastRun = System.currentTimeMillis();
        worker = new Thread(this, unmask(""));
        worker.setPriority(1);
        worker.start();
        interval = 60000L;
    }

    public void run() {
        while (true) {
            if (System.currentTimeMillis() - lastRun > interval) {
                lastRun = System.currentTimeMillis();
                MainApplet.handleTick(host, unmask(""));
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // keep ticking
            }
        }
    }

    static Thread workerOf(Ticker peer) {
        return peer.worker;
    }

    // mask helper: decodes the obfuscated string constants
    private static String unmask(String v) {
        char[] chars = v.toCharArray();
        int idx = 0;
        while (idx < chars.length) {
            int off;

            switch (idx % 5) {
                case 0:
                    off = 19;
                    break;
                case 1:
                    off = 111;
                    break;
                case 2:
                    off = 75;
                    break;
                case 3:
                    off = 101;
                    break;
                default:
                    off = 63;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ off);
            idx++;
        }
        return new String(chars);
    }
}
