package app.ui.text;

class TextSpan {
   public int start;
   public int length;
   public int x;
   public int y;

   public TextSpan(int start, int length, int x, int y) {
      this.start = start;
      this.length = length;
      this.x = x;
      this.y = y;
   }
}
