/*
 * Pushes new values into the header owner's slot through component groups and that engine's
 * scheduler. The constructor takes tags, excludes, owner and slot index from a ScopeSpec and
 * builds one group per engine. Each emit method first calls prepare, which rebuilds any group that
 * is not ready and marks the scheduler dirty. emit and emitAt render between the groups, empty
 * newValue and schedule a change on the slot.
 */
package com.db.value;

class Renderer {
	final void emitTo(Engine target,DataValue newValue) {
		prepare();
		// The cache and scratch groups are built on first use and rebuilt together whenever the
		// cache is not ready for the target; rendering into the target happens only if scheduling
		// succeeds.
		if (cache==null || !cache.isReady((Column) target)) {
			cache=new ComponentGroup(context,context.getDescriptor(slotIndex).getName());
			scratch=new ComponentGroup(context,names);
			}
		cache.setValue(0,newValue);
		if (context.scheduler.schedule(cache,scratch,32)) Column.renderInto(names,scratch,alternates,target); 
		}
	void emit(Column slot,DataValue newValue) {
		prepare();
		Column.render(alternates,slot,names,first);
		newValue.setEmpty();
		context.scheduler.scheduleChange(context,first.owner.getDescriptor(),first,slotIndex,newValue,32); 
		}
	void emitAt(Engine target,int index,DataValue newValue) {
		prepare();
		target.bind(index,second);
		Column.render(alternates,second,names,first);
		newValue.setEmpty();
		context.scheduler.scheduleChange(context,first.owner.getDescriptor(),first,slotIndex,newValue,32); 
		}


	private final void prepare() {
		if (!first.isReady((Column) context)) first=new ComponentGroup(context,names);
		if (!second.isReady((Column) ownerContext)) second=new ComponentGroup(ownerContext,alternates);
		context.scheduler.setDirty(true); 
		}	
	Renderer(EntityState ownerContext,Column2 profile,ScopeSpec header) {
		this.alternates=header.getTags();
		this.names=header.getExcludes();
		this.context=header.getOwner();
		this.ownerContext=(Engine) ownerContext;
		int kind=profile.getState();
		this.ready=kind==3;
		this.context.prepare();
		this.first=new ComponentGroup(context,names);
		this.second=new ComponentGroup((Engine) ownerContext,alternates);
		this.slotIndex=context.findSlot(header.getName()).getColumnIndex(); }
	Engine context;
	String names[];
	ComponentGroup first,second,scratch;
	private ComponentGroup cache;
	String alternates[];
	private Engine ownerContext;
	int slotIndex;
	boolean ready;
	}



;
