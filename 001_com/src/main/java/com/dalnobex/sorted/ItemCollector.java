package com.dalnobex.sorted;

import com.db.value.Buffer;
import com.db.value.Column2;
import com.db.value.DataStore;
import com.db.value.DatasetException;
import com.db.value.EntityState;
import com.db.value.HandlerChain;
import com.db.value.StoreProvider;

import java.util.Locale;

public class ItemCollector implements DataStore, StoreProvider {

 public final boolean accepts(Column2 col) {

  // Type codes 12 and 17 are not supported.

  int typeCode = col.getDataType();

  if (typeCode != 12 && typeCode != 17) {

   return true;

  }
  return false;
 }

 public Object fetchValue(EntityState destor) {

  return destor;
 }

 /**
  * Releases the field group registered for the row, if any.
  */

 public void storeValue(EntityState imem) {

  FieldGroup carrier = (FieldGroup) Buffer.getView(imem);

  if (carrier != null) {

   carrier.release();
  }
 }

 /**
  * Obtains the row held by the row's field group, if any.
  */

 public EntityState copyRow(EntityState imem) {

  EntityState value = null;

  FieldGroup carrier = (FieldGroup) Buffer.getView(imem);

  if (carrier != null) {

   value = carrier.writer;
  }

  return value;
 }

 public Locale getLocale() {
  return null;
 }

 public boolean isOpen() {

  return false;
 }

 public void flush() {}

 public boolean hasRow(EntityState row){

  return false;
 }

 public boolean isReadOnly() {

  return false;
 }

 public void removeRow(EntityState row) {}

 public EntityState[] getChildren(EntityState row) {

  return null;
 }

 public void setProperty(String propertyName, String value) {}

 public void refreshRow(EntityState cols) {}

 public Buffer resolveRow(EntityState imem, Buffer carrier, int timeOut, int loto, HandlerChain childs, boolean emulation) {

  if (carrier == null) {

   carrier = new FieldGroup(imem);

   Column2[] fields = imem.getColumns();

   if (fields != null) {

for (int i = 0 ; i < fields.length ; i++) {

 Column2 col = fields[i];

 if (! carrier.hasColumn(col)) {

  DatasetException.raise49ForField(col);

 }

 carrier.addColumn(col);

}
   }

   carrier.setEditable(imem, emulation);

  } else {

   carrier.setEditable(imem, emulation);

  }

  return carrier;

 }

 public DataStore getStore() {
  return this;
 }
}
