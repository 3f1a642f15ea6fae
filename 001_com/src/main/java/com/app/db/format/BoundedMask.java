package com.app.db.format;

import com.app.text.TextBuilder;

class BoundedMask extends FormatMask{
        private boolean truncating;
        public void applyMask(StringBuffer data,int index,char k){
                boolean facOp=FormatMask.skipChecks;
                if(facOp||truncating){
                        super.applyMask(data,index,k);
			if(!facOp){
                        	context.update(data);
                        	return;
			}
                }
                TextBuilder tb=new TextBuilder(data.toString());
                try{
                        tb.deleteAt(index);
                }catch(StringIndexOutOfBoundsException ex){}
                    synchronized(data){
                        data.setLength(0);
                        data.append(tb.toString());
                    }
                context.update(data);
        }
        public char putChar(StringBuffer data,int index,char k){
                if(index>=data.length()){
                        data.append(k);
                        if(FormatMask.skipChecks){
                            // append then replace
                            data.setCharAt(index,k);
                        }
                }else{
                        // replace
                        data.setCharAt(index,k);
                }
                context.update(data);
                return k;
        }
        public boolean acceptsPosition(int position){
                return true;
        }
        public boolean acceptsChar(int position,char key){
                return true;
        }
        public BoundedMask(MaskContext mfc,int maxLength,boolean truncate){
                this(mfc);
                this.maxLength=maxLength;
                this.truncating=truncate;
        }
        public BoundedMask(MaskContext mfc){
                super(mfc,true);
        }
}
