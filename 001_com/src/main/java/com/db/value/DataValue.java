package com.db.value;

import com.app.text.ThrowableChain;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DataValue implements Serializable, Cloneable {
    static int counter;

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        objectValue = s.readObject();
    }
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        if (objectValue instanceof Serializable) {
            s.writeObject(objectValue);
        } else {
            s.writeObject(null);
        }
    }

    private static long baseTime;
    private static boolean baseTimeSet;
		
    private transient Object objectValue;
    private String string;
    private boolean boolVal;
    private int intVal;
    private long longVal;
    private float floatVal;
    private double doubleVal;
    private BigDecimal decimal;
    private Date date;
    private Time time;
    private Timestamp timestamp;
    private byte[] bytes;
    private int type;
    private int storedType;

    public static final int MAX_TYPE = 18;
    private static final int OBJECT_MARKER = -3;
    private static final int STREAM_MARKER = -2;

	// Shared instance with no stored type.
	public static final DataValue NULL_VALUE = new DataValue(0);
    
    public static final String TYPE_NAME_BYTES = "";
    public static final String TYPE_NAME_OBJECT = "";
    public static final String TYPE_NAME_STRING = "";
    public static final String TYPE_NAME_TIMESTAMP = "";
    public static final String TYPE_NAME_TIME = "";
    public static final String TYPE_NAME_DATE = "";
    public static final String TYPE_NAME_STREAM = "";
    public static final String TYPE_NAME_STREAM_ALT = "";
    public static final String TYPE_NAME_BOOLEAN = "";
    public static final String TYPE_NAME_DECIMAL = "";
    public static final String TYPE_NAME_DOUBLE = "";
    public static final String TYPE_NAME_FLOAT = "";
    public static final String TYPE_NAME_LONG = "";
    public static final String TYPE_NAME_INT = "";
    public static final String TYPE_NAME_SHORT = "";
    public static final String TYPE_NAME_BYTE = "";
    public static final String TYPE_NAME_NULL = "";
    public static final String TYPE_NAME_NULL_ALT = "";
    public static final String TYPE_NAME_EMPTY = "";

	public static final int TYPE_BYTES = 18;
	public static final int TYPE_OBJECT = 17;
	public static final int TYPE_STRING = 16;
	public static final int TYPE_TIMESTAMP = 15;
	public static final int TYPE_TIME = 14;
	public static final int TYPE_DATE = 13;
	public static final int TYPE_STREAM = 12;
	public static final int TYPE_STREAM_ALT = 12;
	public static final int TYPE_BOOLEAN = 11;
	public static final int TYPE_DECIMAL = 10;
	public static final int TYPE_DOUBLE = 7;
	public static final int TYPE_FLOAT = 6;
	public static final int TYPE_LONG = 5;
	public static final int TYPE_INT = 4;
	public static final int TYPE_SHORT = 3;
	public static final int TYPE_BYTE = 2;
	public static final int TYPE_NULL = 1;
	public static final int TYPE_NULL_ALT = 1;
	public static final int TYPE_EMPTY = 0;
    
    private static final long serialVersionUID = 200L;
    
    private static byte[] emptyBytes;
    private static ByteArrayInputStream emptyStream;
    private static BigDecimal zeroDecimal;
    private static String defaultString;

    public Object clone()
    {
        DataValue copy = new DataValue(storedType);
        copy.copyFrom(this);
        return copy;
    }

    public void subtractInto(DataValue rhs, DataValue dest)
    {
        if (rhs.isNull() && isNull()) {
            dest.copyFrom(this);
            return;
        }
        switch (type) {
				case TYPE_EMPTY:
				case TYPE_NULL:
					dest.copyFrom(rhs);
					break;

				case TYPE_BYTE:
				case TYPE_SHORT:
				case TYPE_INT:
                    dest.setInt(intVal - rhs.asInt());
                    break;
					
				case TYPE_LONG:
                    dest.setLong(longVal - rhs.asLong());
                    break;
					
				case TYPE_FLOAT:
					dest.setFloat(floatVal - rhs.asFloat());
					break;
					
				case TYPE_DOUBLE:
					dest.setDouble(doubleVal - rhs.asDouble());
					break;
					
				case TYPE_DECIMAL:
					dest.setDecimal(getDecimal().subtract (rhs.asBigDecimal()));
					break;
        }
    }

    public void addInto(DataValue rhs, DataValue dest)
    {
        if (rhs.isNull() && isNull()) {
            dest.copyFrom(this);
            return;
        }
        switch (type) {
				case TYPE_EMPTY:
				case TYPE_NULL:
					dest.copyFrom(rhs);
                    break;
				case TYPE_BYTE:
					byte bval = (byte)(intVal + rhs.asInt());
					dest.setByte (bval);
                    break;
				case TYPE_SHORT:
					short sval = (short)(intVal + rhs.asInt());
					dest.setShort (sval);
                    break;
				case TYPE_INT:
                    dest.setInt(intVal + rhs.asInt());
					break;
					
				case TYPE_LONG:
                    dest.setLong(longVal + rhs.asLong());
                    break;
					
				case TYPE_FLOAT:
					dest.setFloat(floatVal + rhs.asFloat());
					break;
					
				case TYPE_DOUBLE:
					dest.setDouble(doubleVal + rhs.asDouble());
					break;
					
				case TYPE_DECIMAL:
					dest.setDecimal(getDecimal().add (rhs.asBigDecimal()));
					break;

				case TYPE_DATE:
					dest.setDateMillis(date.getTime () + rhs.getDate ().getTime ());
					break;
					
				case TYPE_TIME:
					dest.setTimeMillis(time.getTime () + rhs.getTime2 ().getTime ());
					break;
        }
    }

    public int compareTo2(DataValue rhs)
    {
        if (isNull()) {
            return rhs.isNull()? 0: -1;
        } else if (rhs.isNull()) {
            return 1;
        }
        int lval, rval;
        switch (type) {
			case TYPE_BYTE:
			case TYPE_SHORT:
			case TYPE_INT:
                lval = intVal;
                rval = rhs.asInt();
                break;

			case TYPE_LONG:
                return compareLongs (longVal, rhs.asLong ());

			case TYPE_FLOAT:
				return compareFloats (floatVal, rhs.asFloat ());

			case TYPE_DOUBLE:
				return compareDoubles (doubleVal, rhs.asDouble ());

            case TYPE_DECIMAL:
                return getDecimal().compareTo(rhs.asBigDecimal());

			case TYPE_BOOLEAN:
				return compareBooleans (boolVal, rhs.getBoolean ());
                
			case TYPE_DATE:
				return compareLongs (date.getTime (), rhs.getDate ().getTime ());
                
			case TYPE_TIME:
				return compareLongs (time.getTime (), rhs.getTime2 ().getTime ());
                
			case TYPE_TIMESTAMP:
				return compareTimestamps (timestamp, rhs.getTimestamp ());
                
            case TYPE_STRING:
                return string.compareTo(rhs.getString());
				
			default:
				// Not comparable, return "equal".
				return 0;
        }		

        if (lval < rval) {
            return -1;
        } else if (lval > rval) {
            return 1;
        }
		
        return 0;
    }

	private final int compareBooleans (boolean v1, boolean v2) {
		if (v1 == v2) {
			return 0;
		} else if (v1) {
			return 1;
		} else {
			return -1;
		}
	}
	
	private final int compareTimestamps (Timestamp ts1, Timestamp ts2) {
		int rc = compareLongs (ts1.getTime (), ts2.getTime ());
		
		if (rc == 0) {
			rc = ts1.getNanos () - ts2.getNanos ();
		}
		
		return rc;
	}

	private final int compareFloats (float v1, float v2) {
		int rc;

		if (v1 < v2) {
			rc = -1;
		} else if (v1 > v2) {
			rc = 1;
		} else {
			rc = 0;
		}
		
		return rc;
	}

	private final int compareDoubles (double v1, double v2) {
		int rc;

		if (v1 < v2) {
			rc = -1;
		} else if (v1 > v2) {
			rc = 1;
		} else {
			rc = 0;
		}
		
		return rc;
	}
	
	private final int compareLongs (long lval, long rval) {
        int rc;

		if (lval < rval) {
			rc = -1;
		} else if (lval > rval) {
			rc = 1;
		} else {
			rc = 0;
		}
		
		return rc;
	}

    private boolean streamsEqual(InputStream lhs, InputStream rhs)
    {
        int rval;
        if ((lhs == rhs)) {
            return true;
        } else if (lhs == null) {
            return false;
        } else if (rhs == null) {
            return false;
        } else if (!lhs.markSupported()) {
            return false;
        } else if (!rhs.markSupported()) {
            return false;
        }
        try {
            rval = 0;
            lhs.reset();
            rhs.reset();
            do {
                if (rval == -1) {
                    return true;
                }
                rval = lhs.read();
            } while (rval == rhs.read());
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    private boolean charsEqual(char[] lhs, char[] rhs)
    {
        int len = lhs.length;
        int pos;
        if (len != rhs.length) {
            return false;
        }
        for (pos = 0; pos < len; pos++) {
            if (lhs[pos] == rhs[pos]) continue;
            return false;
        }
        return true;
    }

    public final boolean valueEquals(DataValue rhs) {

        if (type != rhs.type) {
            if (type > TYPE_NULL && rhs.type > TYPE_NULL) {
                setTypeRaw(rhs.type, type, true);
            } else {
                return false;
            }
        }

        switch (type) {
            case TYPE_EMPTY:
            case TYPE_NULL:
                return (rhs.type == type);

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                return (intVal == rhs.intVal);

            case TYPE_LONG:
                return (longVal == rhs.longVal);

            case TYPE_FLOAT:
                return (floatVal == rhs.floatVal);

            case TYPE_DOUBLE:
				return doubleVal == rhs.doubleVal;

            case TYPE_STRING:
				return (string == rhs.string ? true : string.equals(rhs.string));

            case TYPE_DECIMAL:
                if (getDecimal() == rhs.getDecimal()) {
                    return true;
                } else {
                    return decimal.compareTo(rhs.decimal) == 0;
                }

            case TYPE_BOOLEAN:
                return (boolVal == rhs.boolVal);

            case TYPE_DATE:
			case TYPE_TIME:
				return (asLong() == rhs.asLong ());

            case TYPE_TIMESTAMP:
                if (timestamp.getNanos() != rhs.getTimestamp().getNanos()) {
                    return false;
                }

                return timestamp.getTime() == rhs.getTimestamp().getTime();

            case TYPE_BYTES:
				if (intVal == STREAM_MARKER) {
					getBytes ();
				}
				rhs.getBytes ();
				return bytesEqual (rhs);
				
			case TYPE_STREAM:
				if (intVal < 0 || intVal != rhs.intVal) {
					return streamsEqual (getStream (), rhs.getStream ());
				} else {
					return bytesEqual (rhs);
				}
				
			case TYPE_OBJECT:
				if (intVal < 0 || intVal != rhs.intVal) {
					if (intVal != OBJECT_MARKER && rhs.intVal != OBJECT_MARKER) {
						return streamsEqual (getStream (), rhs.getStream ());
					} else if (getObjectValue () == rhs.getObjectValue ()) {
						return true;
					} else {
						return getObjectValue ().equals (rhs.getObjectValue ());
					}
				} else {
					return bytesEqual (rhs);
				}
				
			default:
				return false;
        }
    }

	private final boolean bytesEqual (DataValue rhs) {
		if (intVal == rhs.intVal && (bytes == rhs.bytes || notDifferent (rhs))) {
			return true;
		} else {
			return false;
		}
	}
	
	private final boolean notDifferent (DataValue rhs) {
		for (int pos = 0; pos < intVal; pos++) {
			int lval = bytes [pos];
			int rval = rhs.bytes [pos];
			
			if (lval != rval) {
				return false;
			}
		}
		
		return true;
	}
	
    // Held streams and objects are compared by identity before falling back to valueEquals
    public boolean sameValue(DataValue rhs)
    {
        if (type == rhs.type) {
            switch (type) {
				case TYPE_STREAM:
					if (intVal == STREAM_MARKER && rhs.intVal == STREAM_MARKER) {
						return getStream() == rhs.getStream();
					}
					break;

				case TYPE_OBJECT:
					if (intVal == OBJECT_MARKER && rhs.intVal == OBJECT_MARKER) {
						return getObjectValue() == rhs.getObjectValue();
					}
					break;
            }
        }
		
        return valueEquals(rhs);
    }

    public final String toString() {
        String result;

        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
                result = "";
				break;
            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                result = Integer.toString(intVal, 10);
				break;
            case TYPE_LONG:
                result = Long.toString(longVal, 10);
				break;
            case TYPE_FLOAT:
                result = Float.toString(floatVal);
				break;
            case TYPE_DOUBLE:
                result = Double.toString(doubleVal);
				break;
            case TYPE_DECIMAL:
                if (boolVal) {
					result = string;
				} else {
					if (decimal == null) {
						result = "";
					} else {
						result = decimal.toString();
					}
				}
				break;
            case TYPE_BOOLEAN:
                result = (boolVal ? decodeLabel ("") :
						  decodeLabel (""));
				break;
            case TYPE_DATE:
                result = date.toString();
				break;
            case TYPE_TIME:
                result = time.toString();
				break;
            case TYPE_TIMESTAMP:
                result = timestamp.toString();
				break;
            case TYPE_STRING:
                if (string == null) {
					result = "";
				} else {
					result = string;
				}
				break;
            case TYPE_STREAM:
                getStream();
                if (objectValue == null) {
                    result = "";
                } else {
                    result = (objectValue).toString();
                }
				break;
				
            case TYPE_OBJECT:
                getObjectValue();
                if (objectValue == null) {
                    result = "";
                } else {
                    result = (objectValue).toString();
                }
				break;
				
            case TYPE_BYTES:
				if (bytes == null) {
					result = "";
				} else {
					result = new String (bytes, 0, intVal);
				}
				break;
				
			default:
				result = "";
        }
		
        return result;
    }

    public void setFromObject(Object value, int destType) {
        switch (destType) {
			case TYPE_EMPTY:
				setEmpty ();
				break;
				
			case TYPE_NULL:
				setNull ();
				break;
				
			case TYPE_BYTE:
				setByte ((Byte)value);
				break;
				
			case TYPE_SHORT:
				setShort ((Short)value);
				break;
				
			case TYPE_INT:
                setInt ((Integer)value);
				break;
				
			case TYPE_LONG:
                setLong ((Long)value);
				break;
				
			case TYPE_FLOAT:
				setFloat ((Float)value);
				break;
				
            case TYPE_DOUBLE:
				setDouble ((Double)value);
				break;
				
            case TYPE_DECIMAL:
                setDecimal((BigDecimal) value);
                break;

            case TYPE_BOOLEAN:
                setBoolean ((Boolean)value);
                break;

            case TYPE_STRING:
                setString((String) value);
                break;

			case TYPE_DATE:
				setDateValue ((Date)value);
				break;
				
			case TYPE_TIME:
				setTimeValue ((Time)value);
				break;
				
			case TYPE_TIMESTAMP:
				setTimestampValue ((Timestamp)value);
				break;
				
			case TYPE_OBJECT:
				setObject(value);
				break;
				
			case TYPE_STREAM:
				setStream((InputStream) value);
				break;
            
			case TYPE_BYTES:
				setBytesWithLength ((byte [])value, ((byte []) value).length);
				break;
				
        }
    }

    public Object toJavaObject()
    {
        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
                return null;

            case TYPE_BYTE:
                return new Byte((byte) intVal);

            case TYPE_SHORT:
                return new Short((short) intVal);

            case TYPE_INT:
                return new Integer(intVal);

            case TYPE_LONG:
                return new Long(longVal);

            case TYPE_FLOAT:
                return new Float(floatVal);
            case TYPE_DOUBLE:
                return new Double(doubleVal);

            case TYPE_DECIMAL:
                if (boolVal) {
					return new BigDecimal (string);
				} else {
					if (decimal == null) {
						return new BigDecimal("");
					} else {
						return decimal;
					}
				}
				
            case TYPE_BOOLEAN:
                return new Boolean (boolVal);

            case TYPE_DATE:
                return new Date (date.getTime ());

            case TYPE_TIME:
                return new Time (time.getTime ());

            case TYPE_TIMESTAMP:
                return new Timestamp (timestamp.getTime ());
				
            case TYPE_STRING:
                if (string == null) {
					return "";
				} else {
					return string;
				}
				
            case TYPE_STREAM:
                getStream();
                if (objectValue == null) {
                    return null;
                } else {
                    return objectValue;
                }
				
            case TYPE_OBJECT:
                getObjectValue();
                if (objectValue == null) {
                    return null;
                } else {
                    return objectValue;
                }
				
            case TYPE_BYTES:
				if (bytes == null) {
					return null;
				} else {
					return bytes;
				}
				
			default:
				return null;
        }
    }

    public final int effectiveType() {
        switch (type) {
			case TYPE_BYTES:
				if (bytes == null && objectValue != null && intVal == STREAM_MARKER) {
					return TYPE_STREAM;
				}
				break;
				
            default:
				if (objectValue == null && bytes != null) {
					return TYPE_BYTES;
				}
        }

        return type;
    }

    public final int getInitialType() {
        return storedType;
    }

    public final int getType() {
        return type;
    }

    public final boolean isNull() {
        return type <= TYPE_NULL;
    }

    public final boolean isEmpty() {
        return type == TYPE_EMPTY;

    }

    public final boolean isNullType() {
        return type == TYPE_NULL;	
    }

    public final void setEmpty() {
        type = TYPE_EMPTY;
    }

    public final void setNull() {
        type = TYPE_NULL;
    }

    /** Takes the type it was made for, with that type's default (a load row's value before it is read). */
    final void resetType() {
        resetTo(storedType, storedType);
    }

    public final void setNullFlag(int on) {
        if (on != 0) {
            type = TYPE_NULL;
        } else {
            type = TYPE_EMPTY;
        }
    }

    public final void copyAsDate(DataValue rhs)
    {
        switch (rhs.type) {
			case TYPE_EMPTY:
				setEmpty();
				break;

			case TYPE_NULL:
                setNull();
				break;
				
            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
            case TYPE_LONG:				
            case TYPE_FLOAT:
			case TYPE_DOUBLE:
            case TYPE_DECIMAL:
            case TYPE_BOOLEAN:
			case TYPE_TIME:
			case TYPE_TIMESTAMP:
				setDateMillis (rhs.asLong ());
				break;

			case TYPE_DATE:
				setDateValue (rhs.getDate ());
				break;
			default:
				setTypeRaw (type, TYPE_DATE, false);
        }
    }

    public final void copyAsTimestamp(DataValue rhs)
    {
        switch (rhs.type) {
			case TYPE_EMPTY:
				setEmpty();
				break;

			case TYPE_NULL:
                setNull();
				break;

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
            case TYPE_LONG:				
            case TYPE_FLOAT:
			case TYPE_DOUBLE:
            case TYPE_DECIMAL:
            case TYPE_BOOLEAN:
			case TYPE_DATE:
			case TYPE_TIME:
				setTimestampNanos (rhs.asLong (), 0);
				break;

			case TYPE_TIMESTAMP:
				setTimestampValue (rhs.getTimestamp ());
				break;
			default:
				setTypeRaw (type, TYPE_TIMESTAMP, false);
        }
    }

    public final void copyAsTime(DataValue rhs)
    {
        switch (rhs.type) {
			case TYPE_EMPTY:
				setEmpty();
				break;

			case TYPE_NULL:
                setNull();
				break;

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
            case TYPE_LONG:				
            case TYPE_FLOAT:
			case TYPE_DOUBLE:
            case TYPE_DECIMAL:
            case TYPE_BOOLEAN:
			case TYPE_DATE:
			case TYPE_TIMESTAMP:
				setTimeMillis (rhs.asLong ());
				break;

			case TYPE_TIME:
				setTimeValue (rhs.getTime2 ());
				break;
			default:
				setTypeRaw (type, TYPE_TIME, false);
        }
    }

    public final boolean asBoolean()
    {
        boolean result;

        switch (type) {

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                result = (intVal != 0);
				break;

            case TYPE_LONG:				
                result = (longVal != 0);
				break;

            case TYPE_FLOAT:
                result = (floatVal != 0);
				break;

			case TYPE_DOUBLE:
                result = (doubleVal != 0);
				break;

            case TYPE_DECIMAL:
                result = (decimal.doubleValue() != 0);
				break;

            case TYPE_BOOLEAN:
                result = boolVal;
				break;

			case TYPE_DATE:
			case TYPE_TIME:
			case TYPE_TIMESTAMP:
                result = (asLong() != 0);
				break;

            case TYPE_STRING:
                result = Boolean.valueOf(string);
				break;

			default:
				result = false;
        }

        return result;
    }

    public final BigDecimal asBigDecimal()
    {
        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
                return new BigDecimal (0.0);

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                return new BigDecimal((double) intVal);
				
            case TYPE_LONG:				
                return BigDecimal.valueOf(longVal, 0);
				
            case TYPE_FLOAT:
                return new BigDecimal((double) floatVal);
				
            case TYPE_DOUBLE:
                return new BigDecimal(doubleVal);
				
            case TYPE_DECIMAL:
                return getDecimal();
				
			case TYPE_DATE:
			case TYPE_TIME:
			case TYPE_TIMESTAMP:
				return BigDecimal.valueOf (asLong ());
            
			default:
				setTypeRaw(type, TYPE_DECIMAL, true);
				return null;
        }
    }

    public final float asFloat()
    {
        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
				return 0;
				
            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                return intVal;

            case TYPE_LONG:
                return longVal;

            case TYPE_FLOAT:
                return floatVal;

            case TYPE_DOUBLE:
                return (float)doubleVal;

            case TYPE_DECIMAL:
                return getDecimal().floatValue();

			case TYPE_DATE:
			case TYPE_TIME:
			case TYPE_TIMESTAMP:
				return asLong ();
            
			default:
				setTypeRaw(type, TYPE_FLOAT, true);
				return 0;
        }
    }

    public final double asDouble()
    {
        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
				return 0;
				
            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                return intVal;

            case TYPE_LONG:
                return longVal;

            case TYPE_FLOAT:
                return floatVal;

            case TYPE_DOUBLE:
                return doubleVal;

            case TYPE_DECIMAL:
                return getDecimal().doubleValue();

			case TYPE_DATE:
			case TYPE_TIME:
			case TYPE_TIMESTAMP:
				return asLong ();
            
			default:
				setTypeRaw(type, TYPE_DOUBLE, true);
				return 0;
        }
    }

    public final long asLong()
    {
        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
				return 0;

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                return intVal;

            case TYPE_LONG:
                return longVal;

            case TYPE_FLOAT:
                return (long) floatVal;

            case TYPE_DOUBLE:
                return (long) doubleVal;

            case TYPE_DECIMAL:
                return getDecimal().longValue();

            case TYPE_BOOLEAN:
                return (boolVal ? 1 : 0);

			case TYPE_DATE:
				return date.getTime ();
				
			case TYPE_TIME:
				return time.getTime ();
				
			case TYPE_TIMESTAMP:
				return timestamp.getTime ();
            
			default:
				setTypeRaw(type, TYPE_LONG, true);
				return 0;
        }
    }

    public final int asInt()
    {
        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
				return 0;

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                return intVal;

            case TYPE_LONG:
                return (int) longVal;

            case TYPE_FLOAT:
                return (int) floatVal;

            case TYPE_DOUBLE:
                return (int) doubleVal;

            case TYPE_DECIMAL:
                return getDecimal().intValue();

            case TYPE_BOOLEAN:
                return (boolVal ? 1 : 0);

			case TYPE_DATE:
			case TYPE_TIME:
			case TYPE_TIMESTAMP:
				return (int) asLong ();
            
			default:
				setTypeRaw(type, TYPE_INT, true);
				return 0;
        }
    }

    public final short asShort()
    {
        switch (type) {
			case TYPE_NULL:
			case TYPE_EMPTY:
				return 0;

            case TYPE_BYTE:
            case TYPE_SHORT:
            case TYPE_INT:
                return (short) intVal;

            case TYPE_LONG:
                return (short) (int) longVal;

            case TYPE_FLOAT:
                return (short) (int) floatVal;

            case TYPE_DOUBLE:
                return (short) (int) doubleVal;

            case TYPE_DECIMAL:
                return (short) getDecimal().intValue();

            case TYPE_BOOLEAN:
                return (short) (boolVal ? 1 : 0);

			case TYPE_DATE:
			case TYPE_TIME:
			case TYPE_TIMESTAMP:
				return (short) (int) asLong ();
            
			default:
				setTypeRaw(type, TYPE_SHORT, true);
				return 0;
        }
    }

    public final Object getObjectValue() {
        if (type != TYPE_OBJECT && type != TYPE_BYTES && type != TYPE_STREAM) {
            setTypeRaw (type, TYPE_OBJECT, true);
        }
		
        if (intVal != OBJECT_MARKER && ((intVal == STREAM_MARKER && objectValue != null) || bytes != null)) {
			try {
				InputStream obj = getStream ();
				
				try {
					obj.reset ();
				} catch (IOException ioe) {
				}
				
                ObjectInputStream ois = new ObjectInputStream(obj);
                Object oval = ois.readObject ();

				setObject (oval);
            } catch (Exception e) {
                DataFailure.raiseFailure(ThrowableChain.describe(e));
            }
        }

        return objectValue;
    }

    public final boolean isObjectTyped() {
        boolean result = (intVal == OBJECT_MARKER);
        return result;
    }

    public final void setBytesAndType(byte[] value, int count) {
        setBytesWithLength (value, count);
        type = TYPE_OBJECT;
    }

    public final void setObject(Object value) {
        if (storedType != TYPE_OBJECT && storedType != TYPE_EMPTY) {
            setTypeRaw(storedType, TYPE_OBJECT, false);
        }
		
        type = TYPE_OBJECT;
        intVal = OBJECT_MARKER;
        objectValue = value;
    }

    private final void reportError(int typeCode) {
        DataFailure.raiseFailure(MessageBundle.bundle.formatAll(131, new String [] {typeName(typeCode)}));
    }

    public final void setFromString(int newType, String value)
    {
        if (storedType != newType && storedType != TYPE_EMPTY) {
			setTypeRaw(storedType, newType, false);
        }

        if (value == null) {
			setNull();
			return;
		}
		
        switch (newType) {
			case TYPE_BYTE: setByte (Byte.parseByte (value)); break;
			case TYPE_SHORT: setShort(Short.parseShort(value)); break;
			case TYPE_INT: setInt(Integer.parseInt(value)); break;
			case TYPE_LONG: setLong(Long.parseLong(value)); break;
			case TYPE_FLOAT: setFloat(Float.valueOf(value).floatValue()); break;
			case TYPE_DOUBLE: setDouble (Double.valueOf(value).doubleValue()); break;
			case TYPE_DECIMAL: setDecimal (new BigDecimal(value)); break;
			case TYPE_BOOLEAN: setBoolean (Boolean.valueOf(value).booleanValue()); break;
			case TYPE_DATE:
				type = TYPE_DATE;
				date = Date.valueOf(value);
				break;
				
			case TYPE_TIME:
                type = TYPE_TIME;
				time = Time.valueOf(value);
				break;
				
			case TYPE_TIMESTAMP:
                type = TYPE_TIMESTAMP;
                timestamp = Timestamp.valueOf(value);
                break;

            case TYPE_STRING:
                setString(value);
                break;

            default:
                reportError(type);
        }
    }

    public final void assignFrom(DataValue valueDescriptor) {
        switch (storedType) {
			case TYPE_NULL:
				setNull ();
				break;

			case TYPE_BYTE:
				setByte ((byte) valueDescriptor.asInt ());
				break;

			case TYPE_SHORT:
				setShort ((short) valueDescriptor.asInt ());
				break;

			case TYPE_INT:
				setInt (valueDescriptor.asInt ());
				break;

			case TYPE_BOOLEAN:
				setBoolean (valueDescriptor.asBoolean ());
				break;

			case TYPE_TIMESTAMP:
				copyAsTimestamp (valueDescriptor);
				break;

			case TYPE_DATE:
				copyAsDate (valueDescriptor);
				break;

			case TYPE_TIME:
				copyAsTime (valueDescriptor);
				break;

			case TYPE_LONG:
				setLong (valueDescriptor.asLong ());
				break;

			case TYPE_FLOAT:
				setFloat (valueDescriptor.asFloat ());
				break;

			case TYPE_DOUBLE:
				setDouble (valueDescriptor.asDouble ());
				break;

			case TYPE_DECIMAL:
				setDecimal (valueDescriptor.asBigDecimal ());
				break;

			case TYPE_STRING:
				setString (valueDescriptor.toString ());
				break;

			case TYPE_OBJECT:
				setObject (valueDescriptor.toJavaObject ());
				break;

			default:
				if (storedType != TYPE_EMPTY && storedType != valueDescriptor.type
						&& !valueDescriptor.isNull ()) {
					reportError (storedType);
					return;
				}

				copyFrom (valueDescriptor);
        }
    }

    public final void copyFrom(DataValue valueDescriptor) {
        switch (valueDescriptor.type) {
            case TYPE_EMPTY:
            case TYPE_NULL:
                if (storedType != valueDescriptor.type && storedType != TYPE_EMPTY) {
					setTypeRaw(valueDescriptor.type, storedType, false);
                }

				type = valueDescriptor.type;
				break;

            case TYPE_BYTE:
                setByte((byte) valueDescriptor.intVal);
                break;

            case TYPE_SHORT:
                setShort((short) valueDescriptor.intVal);
                break;

            case TYPE_INT:
                setInt(valueDescriptor.intVal);
                break;

            case TYPE_LONG:
				setLong(valueDescriptor.longVal);
                break;

            case TYPE_FLOAT:
				setFloat(valueDescriptor.floatVal);
                break;

            case TYPE_DOUBLE:
				setDouble(valueDescriptor.doubleVal);
                break;

            case TYPE_STRING:
                setString(valueDescriptor.string);
                break;

            case TYPE_BOOLEAN:
                setBoolean (valueDescriptor.boolVal);
                break;

            case TYPE_DECIMAL:
                setDecimal (valueDescriptor.decimal);
                break;

            case TYPE_DATE:
                setDateValue(valueDescriptor.getDate());
                break;

            case TYPE_TIME:
                setTimeValue(valueDescriptor.getTime2());
                break;

            case TYPE_TIMESTAMP:
                setTimestampValue(valueDescriptor.getTimestamp());
                break;

            case TYPE_OBJECT:
                if (storedType == TYPE_EMPTY || storedType == valueDescriptor.type) {
                    copyFields(valueDescriptor);
                } else {
                    setObject(valueDescriptor.getObjectValue());
                }
                break;

            case TYPE_STREAM:
                if (storedType == TYPE_EMPTY || storedType == valueDescriptor.type) {
                    copyFields(valueDescriptor);
                } else {
                    setStream(valueDescriptor.getStream());
                }
                break;
				
            case TYPE_BYTES:
                if (storedType == TYPE_EMPTY || storedType == valueDescriptor.type) {
                    copyFields(valueDescriptor);
                } else {
                    setBytesWithLength (valueDescriptor.getBytes(),
                                        valueDescriptor.intVal);
                }
                break;

            default:
                reportError(valueDescriptor.type);
        }
    }

	private final void copyFields (DataValue rhs) {
		type = rhs.type;
		intVal = rhs.intVal;
		bytes = rhs.bytes;
		objectValue = rhs.objectValue;
	}
	
    public final void setStream(InputStream aValue) {

        if (storedType != TYPE_STREAM && storedType != TYPE_BYTES
				&& storedType != TYPE_OBJECT && storedType != TYPE_EMPTY) {
			setTypeRaw(storedType, TYPE_STREAM, false);
		}
		
        if (aValue == null) {
			type = TYPE_NULL;
		} else if (storedType == TYPE_EMPTY) {
			type = TYPE_STREAM;
		} else {
			type = storedType;
		}
		
        intVal = STREAM_MARKER;
        bytes = null;
        objectValue = aValue;
    }

    public final void assignStream(InputStream aValue) {
        setStream(aValue);
    }

    public final void setIntRaw(int value) {
        intVal = value;
    }

    public final void setBytesWithLength(byte[] value, int length)
    {
        if (storedType != TYPE_BYTES && storedType != TYPE_STREAM
				&& storedType != TYPE_OBJECT && storedType != TYPE_EMPTY) {
			setTypeRaw(storedType, TYPE_BYTES, false);
		}
		
        bytes = value;
        if (value == null) {
			type = TYPE_NULL;
		} else if (storedType == TYPE_EMPTY) {
			type = TYPE_BYTES;
		} else {
			type = storedType;
		}
		
        intVal = length;
        objectValue = null;
    }

    public final void setTimestampMillis(long newValue)
    {
        if (storedType != DataValue.TYPE_TIMESTAMP) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_TIMESTAMP, false);
			}
		}

        type = TYPE_TIMESTAMP;
        if (timestamp == null) {
			timestamp = new Timestamp (System.currentTimeMillis ());
		}

        timestamp.setTime ((newValue / 1000) * 1000);

        int nanos = (int) ((newValue % 1000) * 1000000);
		
        if (nanos < 0) {
			nanos += 1000000000;
			timestamp.setTime ((newValue / 1000 - 1) * 1000);
		}
		
        timestamp.setNanos (nanos);
    }

	public final void setTimestampNanos (long time, int nanos) {
        if (storedType != DataValue.TYPE_TIMESTAMP) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_TIMESTAMP, false);
			}
		}

        type = TYPE_TIMESTAMP;
        if (timestamp == null)  {
			timestamp = new Timestamp (System.currentTimeMillis ());
		}

		timestamp.setTime (time);
		timestamp.setNanos (nanos);
	}
	
    public final void setTimeMillis(long newValue) {

        if (storedType != DataValue.TYPE_TIME) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_TIME, false);
			}
		}
		
        type = TYPE_TIME;

        if (time == null) {
			time = new Time (System.currentTimeMillis ());
		}
	
        time.setTime (newValue);
    }

    public final void setDateMillis(long newValue) {

        if (storedType != DataValue.TYPE_DATE) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_DATE, false);
			}
		}
		
        type = TYPE_DATE;

        if (date == null) {
			date = new Date (System.currentTimeMillis ());
		}

        date.setTime (newValue);
    }

    public final void setTimestampValue(Timestamp newValue) {
	
        if (storedType != DataValue.TYPE_TIMESTAMP) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_TIMESTAMP, false);
			}
		}

		if (newValue == null) {
			type = TYPE_NULL;
			timestamp = null;
		} else {
			type = TYPE_TIMESTAMP;
			Timestamp ch = timestamp;
		
			if (ch == null) {
				timestamp = new Timestamp (System.currentTimeMillis ());
			}

			timestamp.setTime (newValue.getTime ());
			timestamp.setNanos (newValue.getNanos ());
		}
    }

    public final void setTimeValue (Time newValue) {
	
        if (storedType != DataValue.TYPE_TIME) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_TIME, false);
			}
		}

		if (newValue == null) {
			type = TYPE_NULL;
			time = null;
		} else {
			type = TYPE_TIME;
			Time t1 = time;
		
			if (t1 == null) {
				time = new Time (newValue.getTime ());
			}

			t1 = time;
			t1.setTime (newValue.getTime ());
		}
    }

    public final void setDateValue (Date newValue) {
	
        if (storedType != DataValue.TYPE_DATE) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_DATE, false);
			}
		}

		if (newValue == null) {
			type = TYPE_NULL;
			date = null;
		} else {
			type = TYPE_DATE;
			Date t1 = date;
		
			if (t1 == null) {
				date = new Date (newValue.getTime ());
			}

			t1 = date;
			t1.setTime (newValue.getTime ());
		}
    }

    public final void setDecimal(BigDecimal newValue) {
        if (storedType != DataValue.TYPE_DECIMAL) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_DECIMAL, false);
            }
		}
		
        type = (newValue) == null ? TYPE_NULL : TYPE_DECIMAL;
        decimal = newValue;
        boolVal = false;
    }

    public final void setString(String value)
    {
        if (storedType != DataValue.TYPE_STRING) {
			if (storedType != DataValue.TYPE_EMPTY) {
				setTypeRaw(storedType, TYPE_STRING, false);
			}
		}
		
        type = ((value) == null) ? TYPE_NULL : TYPE_STRING;
        string = value;
    }

    public final void setFloat(float newValue)
    {
        if (storedType != DataValue.TYPE_FLOAT && storedType != DataValue.TYPE_EMPTY) {
			setTypeRaw(storedType, TYPE_FLOAT, false);
		}

        type = TYPE_FLOAT;
        floatVal = newValue;
    }

    public final void setDouble(double newValue)
    {
        if (storedType != DataValue.TYPE_DOUBLE && storedType != DataValue.TYPE_EMPTY) {
			setTypeRaw(storedType, TYPE_DOUBLE, false);
		}

        type = TYPE_DOUBLE;
        doubleVal = newValue;
    }

    public final void setBoolean (boolean newValue)
    {
        if (storedType != DataValue.TYPE_BOOLEAN && storedType != DataValue.TYPE_EMPTY) {
			setTypeRaw(storedType, TYPE_BOOLEAN, false);
		}

        type = TYPE_BOOLEAN;
        boolVal = newValue;
    }

    public final void setLong(long newValue)
    {
		switch (storedType) {
			case TYPE_EMPTY:
			case TYPE_BYTE:
			case TYPE_SHORT:
			case TYPE_INT:
			case TYPE_LONG:
				break;

			default:
				setTypeRaw(storedType, TYPE_LONG, false);
				break;
		}
		
        type = TYPE_LONG;
        longVal = newValue;
    }

    public final void setByte(byte val)
    {
		switch (storedType) {
			case TYPE_EMPTY:
			case TYPE_BYTE:
			case TYPE_SHORT:
			case TYPE_INT:
			case TYPE_LONG:
				break;

			default:
				setTypeRaw(storedType, TYPE_BYTE, false);
				break;
		}
		
        type = TYPE_BYTE;
        intVal = val;
    }

    public final void setShort(short val)
    {
		if (storedType != TYPE_EMPTY && storedType != TYPE_SHORT) {
            setTypeRaw(storedType, TYPE_SHORT, false);
        }
		
        type = TYPE_SHORT;
        intVal = val;
    }

    public final void setInt(int val)
    {
		if (storedType != TYPE_EMPTY && storedType != TYPE_INT) {
            setTypeRaw(storedType, TYPE_INT, false);
        }
		
        type = TYPE_INT;
        intVal = val;
    }

	public final InputStream openStream () {
		return getStream ();
	}
	
    public final InputStream getStream() {
        if (type != TYPE_STREAM && type != TYPE_OBJECT && type != TYPE_BYTES) {
			setTypeRaw(type, TYPE_STREAM, true);
		}
		
		if (intVal != STREAM_MARKER && objectValue == null && bytes != null) {
			InputStream obj = new ByteArrayInputStream (bytes, 0, intVal);
			
			setStream (obj);
			bytes = null;
		}
		
        return (InputStream) objectValue;
    }

    public final int getRawInt()
    {
        return intVal;
    }

    public final byte[] getBytes()
    {
        if (type != TYPE_BYTES && type != TYPE_STREAM && type != TYPE_OBJECT) {
			setTypeRaw(type, TYPE_BYTES, true);
		}

        if (bytes == null && intVal == STREAM_MARKER) {
            InputStream is = (InputStream)objectValue;

            try {
				bytes = is.readAllBytes ();
                intVal = bytes.length;
				setBytesWithLength (bytes, intVal);
            } catch (IOException e) {
				return null;
            }

			objectValue = null;
        }

        return bytes;
    }

    public final Timestamp getTimestamp()
    {
        if (type != TYPE_TIMESTAMP) setTypeRaw(type, TYPE_TIMESTAMP, true);
        return timestamp;
    }

    public final Time getTime2()
    {
        if (type != TYPE_TIME) setTypeRaw(type, TYPE_TIME, true);
        return time;
    }

    public final Date getDate()
    {
        if (type != TYPE_DATE) setTypeRaw(type, TYPE_DATE, true);
        return date;
    }
	
    public final BigDecimal getDecimal() {
        if (type != TYPE_DECIMAL) {
			setTypeRaw(type, TYPE_DECIMAL, true);
		}
		
        if (boolVal) {
            decimal = new BigDecimal (string);
            boolVal = false;
        }
        return decimal;
    }

    public final String getString() {
        if (type != TYPE_STRING) {
			setTypeRaw(type, TYPE_STRING, true);
		}
	
        return string;
    }

    public final float getFloat() {
        if (type != TYPE_FLOAT) {
			setTypeRaw(type, TYPE_FLOAT, true);
		}
	
        return floatVal;
    }

    public final double getDouble() {
        if (type != TYPE_DOUBLE) {
			setTypeRaw(type, TYPE_DOUBLE, true);
		}
	
        return doubleVal;
    }

    public final boolean getBoolean()
    {
        if (type != TYPE_BOOLEAN) {
			setTypeRaw(type, TYPE_BOOLEAN, true);
		}
	
        return boolVal;
    }

    public final long getLong()
    {
        if (type != TYPE_LONG) {
			setTypeRaw(type, TYPE_LONG, true);
		}
	
        return longVal;
    }

    public final byte getByte() {
        if (type != TYPE_BYTE) {
			setTypeRaw(type, TYPE_BYTE, true);
		}
	
        return (byte) intVal;
    }

    public final short getShort() {
        if (type != TYPE_BYTE && type != TYPE_SHORT) {
			setTypeRaw(type, TYPE_SHORT, true);
		}
	
        return (short) intVal;
    }

    public final int getInt ()
    {
        if (type != TYPE_INT) {
			setTypeRaw(type, TYPE_INT, true);
		}
	
        return intVal;
    }

    private void setTypeRaw(int from, int destType, boolean error)
    {
		if (from > DataValue.TYPE_NULL || !resetTo (from, destType)) {
			int code = (error ? 130 : 129);
			
			DataFailure.raiseFailure (MessageBundle.bundle.formatAll(code, new String [] {typeName (from), typeName (destType)}));
		}
    }

    // Loads the default value for newType while keeping origType as the current type
    private boolean resetTo(int origType, int newType)
    {
        if (defaultString == null) {
            defaultString = "";
            zeroDecimal = new BigDecimal(0.0);
            emptyBytes = new byte[0];
            emptyStream = new ByteArrayInputStream(emptyBytes);
        }

        switch (newType) {
			case TYPE_BYTE:
			case TYPE_SHORT:
			case TYPE_INT:
				intVal = 0;
				break;
				
			case TYPE_TIMESTAMP:				
				setTimestampNanos (0L, 0);
				break;
				
			case TYPE_TIME:				
				setTimeMillis (0L);
				break;
				
			case TYPE_DATE:				
				setDateMillis (0L);
				break;
				
			case TYPE_LONG:
				longVal = 0L;
				break;
				
            case TYPE_BOOLEAN:
				boolVal = false;
				break;
				
			case TYPE_FLOAT:
				floatVal = 0.0F;
				break;
				
			case TYPE_DOUBLE:
				doubleVal = 0.0;
				break;
				
            case TYPE_STRING:
                string = defaultString;
				break;
				
            case TYPE_DECIMAL:
				decimal = zeroDecimal;
				boolVal = false;
				break;
				
            case TYPE_STREAM:
            case TYPE_OBJECT:
				intVal = 0;
				objectValue = emptyStream;
				break;
				
            case TYPE_BYTES:
				bytes = emptyBytes;
				break;
				
            default:
                return false;
        }

        type = origType;

        return true;
    }

    public final Object getDisplayValue() {
		switch (type) {
			case TYPE_EMPTY:
			case TYPE_NULL:
				return "";

			case TYPE_STREAM:
				return getStream ();
				
			case TYPE_OBJECT:
				return getObjectValue ();
				
			default:
				return toString ();
		}
    }

	public static long getBaseTime () {
		if (!baseTimeSet) {
			baseTime = new Date (70, 0, 1).getTime ();
			baseTimeSet = true;
		}
		
		return baseTime;
	}
	
    public static int findTypeCode (String name) {
        boolean found = false;

        int type = TYPE_BYTE;
        while (type <= DataValue.MAX_TYPE && !found) {
            if (name.equals (typeName (type))) {
                found = true;
            } else {
                ++type;
            }
        }

        if (!found) {
            type = 0;
        }
		
        return type;
    }

    public static int typeCodeFromName(String name)
    {
        int type;
        if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_STRING;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_DATE;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_TIME;
        } else if (name.equals (decodeLabel (""))) {
            type = DataValue.TYPE_TIMESTAMP;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_INT;
        } else if (name.equals (decodeLabel (""))) {
            type = DataValue.TYPE_DECIMAL;
        } else if (name.equals (decodeLabel (""))) {
            type = DataValue.TYPE_NULL;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_EMPTY;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_BYTE;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_SHORT;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_LONG;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_DOUBLE;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_FLOAT;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_BOOLEAN;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_STREAM;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_STREAM_ALT;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_BYTES;
        } else if (name.equals(decodeLabel (""))) {
            type = DataValue.TYPE_OBJECT;
        } else {
            DataFailure.raiseFailure(MessageBundle.bundle.formatAll(132, new String [] {name}));
            type = 0;
        }
	
        return type;
    }

    public static String typeName(int type) {
        String typeName;

        switch (type) {
			case TYPE_NULL:
				typeName = decodeLabel ("");
				break;
				
            case TYPE_EMPTY:
                typeName = decodeLabel ("");
                break;

            case TYPE_BYTES:
                typeName = decodeLabel ("");
                break;

            case TYPE_BOOLEAN:
				typeName = decodeLabel ("");
                break;

            case TYPE_DATE:
                typeName = decodeLabel ("");
                break;

            case TYPE_BYTE:
                typeName = decodeLabel ("");
                break;

            case TYPE_TIME:
                typeName = decodeLabel ("");
                break;

            case TYPE_SHORT:
                typeName = decodeLabel ("");
                break;

            case TYPE_DOUBLE:
                typeName = decodeLabel ("");
                break;

            case TYPE_FLOAT:
                typeName = decodeLabel ("");
                break;

            case TYPE_LONG:
                typeName = decodeLabel ("");
                break;

            case TYPE_DECIMAL:
                typeName = decodeLabel ("");
                break;

            case TYPE_STREAM:
                typeName = decodeLabel ("");
                break;

            case TYPE_OBJECT:
                typeName = decodeLabel ("");
                break;

            case TYPE_STRING:
				typeName = decodeLabel ("");
                break;

            case TYPE_INT:
                typeName = decodeLabel ("");
                break;

            case TYPE_TIMESTAMP:
                typeName = decodeLabel ("");
                break;

			default:
				typeName = decodeLabel ("");
        }

        return typeName;
    }

    public DataValue() {
    }

    public DataValue(int typeCode) {
        storedType = typeCode;
    }

    private static String decodeLabel(String label) {
		char [] chars = label.toCharArray ();
		int len = chars.length;
		int pos = 0;
		
		while (pos < len) {
			char ch = chars [pos];
			int base;
			
			switch (pos % 5) {
				case 0:
					base = 12;
					break;
					
				case 1:
					base = 112;
					break;
					
				case 2:
					base = 0x58;
					break;
					
				case 3:
					base = 0x69;
					break;
					
				default:
					base = 97;
			}
			
			chars [pos] = (char) (ch ^ base);
			pos++;
		}

		return new String (chars);
	}
}
