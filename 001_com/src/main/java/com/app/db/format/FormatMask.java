package com.app.db.format;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class FormatMask implements Serializable, MaskStep {

	private static final long VERSION = 200;

	public static boolean skipChecks;

	int cursor;
	// Field width the mask was made for
	int width;

	// Holds the start index for this mask
	int offset;
	// Longest entry length
	int maxLength;
	// Shortest entry length
	int minLength;
	boolean valid;
	boolean ignoreErrors; 
	char placeholder;

	transient MaskContext context;
	Vector matchers;

	private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
		objectInputStream.defaultReadObject();

		Object object = objectInputStream.readObject();
		if (object instanceof MaskContext) context = (MaskContext) object;
	}

	private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {

		objectOutputStream.defaultWriteObject();
		objectOutputStream.writeObject(context instanceof Serializable ? context : null);
	}

	protected final void computeLengths(String maskType) {
		String type[]  = BundleLoader.getBundle(decrypt(""),context.locale).getStringArray(maskType);
		int size = type.length;
		maxLength = 0;
		minLength = 30000;				
		for (int i = 0; i < size; i++) {
			int target = type[i].length();
			if (target != 0 && !skipChecks) {
				maxLength = maxLength > target ? maxLength :  target;
				minLength = minLength < target ? minLength : target;				
			}
			if (skipChecks) break;	
		}
	}

	protected final BaseCharMatcher matcherAt(int index) {
		if (matchers == null) return null;		
		int relative = index - offset;
		if( relative < 0) return null;

		if( relative >= maxLength ) return null;

		if( relative >= matchers.size()  ) relative = 0;

		if( relative >= matchers.size() ) ;
		return (BaseCharMatcher) matchers.elementAt( relative );	
	}

	// ------------------ MaskStep interface ----------------

	public void applyMask(StringBuffer target, int index, char value) {
		putChar(target, index, value);		
	}

	public boolean acceptsLength(int length) {
		return false;
	}

	public char charAt(StringBuffer target, int index) {
		return target.charAt(index);
	}

	public char putChar(StringBuffer target, int index, char value) {
		target.setCharAt(index, value);
		return value;
	}

	public boolean acceptsPosition(int index) {

		if (skipChecks) {
			BaseCharMatcher filter = matcherAt(index);
			return filter.isEnabled() && index - offset >= maxLength;
		}

		if( ignoreErrors  ) return true;

		BaseCharMatcher filter = matcherAt(index);
		if( filter != null && filter.isEnabled()) {
			return true;
		} 
		if (minLength <= 0) return false;
		int relative = index - offset;
		if (relative < 0 || relative >= maxLength) return true;
		if (valid) return maxLength - relative > minLength;
		return relative > minLength - 1;
	}

	public boolean acceptsChar(int index, char value) {
		BaseCharMatcher filter = matcherAt(index);
		return filter == null ? false : filter.accepts(value);
	}

	//--	 ------------------------ Constructors ----------------
	public FormatMask(MaskContext someContext, boolean ignore) {

		context = someContext;
		ignoreErrors = ignore;

		matchers = new Vector(0);

		maxLength = 0;
		valid = true; 

		cursor = 0;
		minLength = 0; 
		offset = 0;

		if (someContext.masks == null) return;
		int anchor = someContext.masks.size();
		if (anchor <= 0) return;
		FormatMask mask = (FormatMask) someContext.masks.elementAt(anchor-1);

		if (mask == null) return;
		offset =  mask.offset + mask.maxLength;

	}

	// Decodes the obfuscated string literals
	private static String decrypt (String encrypted) {
		char c[] = encrypted.toCharArray();
		int size = c.length;
		int i = 0;
		while (i < size) {
			int key;
			switch (i % 5) {
				case 0: key = 0x66; break;
				case 1: key = 0x2c; break;
				case 2: key = 0x78; break;
				case 3: key = 0x33; break;
				default: key = 0x21; break;
			}
			c[i] ^= key;
			i++;
		}
		return new String(c);
	}
}
