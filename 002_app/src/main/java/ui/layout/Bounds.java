package ui.layout;

import java.io.Serializable;

public class Bounds implements Cloneable, Serializable {

  int x;
  int y;
  int width;
  int height;
  
  public Bounds() {
    this(0, 0, 0, 0);
  }
  
  public Bounds(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
  
  public int getX() {
    return this.x;
  }
  
  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return this.y;
  }
  
  public void setY(int y) {
    this.y = y;
  }

  public int getWidth() {
    return this.width;
  }
  
  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return this.height;
  }
  
  public void setHeight(int height) {
    this.height = height;
  }
  
  // overrides
  public int hashCode() {
    return x ^ (y*37) ^ (width*43) ^ (height*47);
  }
    
  public boolean equals(Object o) {
    if (o instanceof Bounds) {
      Bounds that = (Bounds) o;
      return that.x == this.x &&
        that.y == this.y &&
        that.width == this.width &&
        that.height == this.height;
    }     
    return false;
  }
    
  public Object clone() {
    return new Bounds(this.x, this.y, this.width, this.height);
  }    

  public String toString() {
    StringBuffer sb = new StringBuffer(decode(""));
    sb.append(x);
    sb.append("");
    sb.append(y);
    sb.append("");
    sb.append(width);
    sb.append("");
    sb.append(height);
    sb.append("");
    return String.valueOf(sb);
  }

  // XORs each character with a repeating five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 86;
          break;
        case 1:
          key = 72;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 55;
          break;
        default:
          key = 87;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
