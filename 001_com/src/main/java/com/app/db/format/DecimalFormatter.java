package com.app.db.format;

import com.db.value.DataValue;

import java.io.Serializable;
import java.math.BigDecimal;

public class DecimalFormatter extends AbstractFormatter implements Serializable{
	private int scale=-1;
	public int getTypeCode(){return 10;}
    public void parseValue(String input,DataValue value) throws FormatException{
    if((input==null)||(input.length()==0))value.setEmpty(); else{
		BigDecimal bd=null;
    try{
    bd=new BigDecimal(input);}
    catch(NumberFormatException ex){
    	if(!input.equals(ex.getMessage())){
    		throw new FormatException(Messages.messages.getPattern(8)+xorDecode("")+input+xorDecode("")+ex.getMessage());
    	}else throw new FormatException(input);
    }
		if(scale>=0){
			bd=bd.setScale(scale,BigDecimal.ROUND_HALF_UP);
		}
		value.setDecimal(bd);
	}}

    public String formatValue(DataValue v){
    if((v==null)||v.isNull()) return "";
			if(scale>=0) return v.getDecimal().setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
			else return v.getDecimal().toString();
    }
	public DecimalFormatter(int scale){
		this.scale=scale;
	}
    // XOR-decodes an obfuscated string literal with a five-step repeating key
    private static String xorDecode(String i){char[]o=i.toCharArray();int in=0;while (in<o.length){o[in]=(char)(o[in]^(((in%5)==0)?28:(((in%5)==1)?119:(((in%5)==2)?4:(((in%5)==3)?125:84)))));in++;}return new String(o);}
}
