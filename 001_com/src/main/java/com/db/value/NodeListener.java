package com.db.value;

import com.app.text.StateHolder;
import java.util.EventListener;

public interface NodeListener extends EventListener
{
 void onNodeEventFull
  ( Engine engine, BaseNode parent, Column column, BaseNode self, DatasetException e, StateHolder provider );

 void onNodeError( Engine engine, BaseNode parent, DatasetException e, StateHolder provider )
  throws DatasetException;

 void onNodeDone( Engine engine, BaseNode parent, DatasetException n, StateHolder provider );

 void onNodeFinish( BaseNode parent, Column field );
 void onNodeFinish( BaseNode parent );
 void onNodeEnd( BaseNode parent );

 void onNodeStep( BaseNode parent, Column field, StateHolder symbol );
 void onNodeStep( BaseNode parent, StateHolder symbol )
  throws DatasetException;

 void onNodeStepDone( BaseNode parent, StateHolder symbol );
}
