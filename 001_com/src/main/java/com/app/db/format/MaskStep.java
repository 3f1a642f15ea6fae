package com.app.db.format;

public interface MaskStep{
    public abstract void applyMask(StringBuffer data,int index,char key);
    public abstract boolean acceptsLength(int length);
    public abstract boolean acceptsPosition(int position);
    public abstract boolean acceptsChar(int position,char key);
    public abstract char charAt(StringBuffer data,int index);
    public abstract char putChar(StringBuffer data,int position,char key);
}
