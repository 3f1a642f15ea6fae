package com.app.db.format;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FormatBuffer implements Serializable {
        transient Object value;
        int limit;
        public int maxLength;
        public StringBuffer buffer;

	private static final long FORMAT_VERSION=200L;

	private void readObject(ObjectInputStream in) 
            	throws IOException, ClassNotFoundException {
                    in.defaultReadObject();
                    value=in.readObject();
	}

	private void writeObject(ObjectOutputStream out)
		throws IOException {
                    out.defaultWriteObject();
                    out.writeObject((value instanceof Serializable)?value:null);
	}

        public FormatBuffer(int capacity,int maxLength){
                buffer=new StringBuffer(capacity);
                this.maxLength=maxLength;
                value=null;
        }
        public FormatBuffer(){
                this(16,0);
        }
}
