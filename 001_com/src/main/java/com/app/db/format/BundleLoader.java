package com.app.db.format;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class BundleLoader{
 static ResourceBundle getBundle(String baseName) throws MissingResourceException {
  return getBundle(baseName,Locale.getDefault());
 }
 static ResourceBundle getBundle(String baseName,Locale locale) throws MissingResourceException {
  return BundleLoader2.getBundle(null,baseName,locale);
 }
}
