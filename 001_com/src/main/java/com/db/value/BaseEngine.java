/*
 * Abstract serializable base for engines that process column values with a journal index. Call
 * initialize first: it stores the owner and both links and allocates input and output buffers
 * typed by the links' data types. bindContext then attaches an engine. Buffer acquire and release
 * go to that engine at the source link's column index. All links and buffers are transient, so
 * they are gone after deserialization.
 */
package com.db.value;

import java.io.Serializable;

public abstract class BaseEngine implements Serializable,Cloneable {

	private static final long serialVersionUID1 = 1L;

	public Object clone() {
		try { return super.clone();
			}
		catch (CloneNotSupportedException ex) { return null; } }

	protected transient Column2 targetLink;

	protected transient Engine context;

	protected transient Column2 sourceLink;

    protected transient EntityState owner;

    protected transient DataValue inputBuffer;

    protected transient DataValue outputBuffer;


	public boolean accepts(Column object) {
		return false;
		}

	/** Processes an input column value. */
	public abstract void process(Column input,long journalIndex);

    public abstract void processFlagged(Column input,long journalIndex,boolean negativePass);

    void releaseBuffer(DataValue value) {
		context.release(sourceLink.columnIndex,value); }

	void acquireBuffer(DataValue value) {
		context.acquire(sourceLink.columnIndex,value); }

	public BaseEngine() {
		; }

	public void bindContext(Engine context) {
		this.context=context;
		// Needs sourceLink set by initialize; the context's descriptor with the same name then
		// replaces it.
		this.sourceLink=context.findDescriptor(sourceLink.getName()); }

    public boolean isActive() {
		return true;
        }

	public void initialize(EntityState owner,String[] expressions,EntityState targetEntity,Column2 sourceLink,Column2 targetLink) {
		this.owner=owner;
		int sourceSlotSize=sourceLink.getDataType();
		this.outputBuffer=new DataValue(targetLink.getDataType());
		this.inputBuffer=new DataValue(sourceSlotSize);
		this.targetLink=targetLink;
		this.sourceLink=sourceLink;
            }

	}



;
