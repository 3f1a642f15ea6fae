package com.db.value;

import java.util.EventListener;

public interface RecordListener extends EventListener
{
 void onRecord( Column field, BooleanFlag result );
}
