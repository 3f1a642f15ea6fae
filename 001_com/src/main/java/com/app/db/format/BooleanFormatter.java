package com.app.db.format;

import com.db.value.DataValue;

import java.io.Serializable;

public class BooleanFormatter extends AbstractFormatter implements Serializable{
    public int getTypeCode(){return 11;}

	public final void parseValue(String input, DataValue target) {
        if (input.length()>0) {
        	target.setBoolean(input.equalsIgnoreCase(Messages.messages.getPattern(6)));
        	if (!FormatMask.skipChecks) {
        		return;
        	}
        }
        target.setNull();
    }

	public final String formatValue(DataValue v) {
        if(v!=null&&!v.isNull()){
        	return (v.getBoolean())?Messages.messages.getPattern(6):Messages.messages.getPattern(7);
        }else{
            return "";
        }
    }

}
