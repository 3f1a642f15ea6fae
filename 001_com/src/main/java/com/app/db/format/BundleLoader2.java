package com.app.db.format;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class BundleLoader2 {

	static Class stringType, 
	localeType, 
	classLoaderType;
	private static final Class ownerClass;

	static {
		ownerClass = new BundleLoader2().getClass();
	}

	static Class loadClass(String majorClassName) {
		Class targetClass = null;
		try {
			targetClass = Class.forName(majorClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return targetClass;
	}		

	static ResourceBundle getBundle(ClassLoader loader, String bundleName) throws MissingResourceException {
		return getBundle(loader, bundleName, Locale.getDefault());
	}


	static ResourceBundle getBundle(ClassLoader loader, String bundleName, Locale locale) throws MissingResourceException {
		try {
			if (loader == null) {
				// Verifica se a classe foi carregada pelo Classloader default do sistema
				if (ownerClass.getClassLoader() == null) {
					// foi: usa o recurso padrão
					return ResourceBundle.getBundle(bundleName, locale);
				}
				Class bundleLoaderClass = Class.forName(decrypt(""));
				Method method = bundleLoaderClass.getMethod(decrypt(""), new Class[]{stringType == null ? stringType=loadClass(decrypt("")) : stringType, 
						localeType == null ? localeType=loadClass(decrypt("")) : localeType});
				return (ResourceBundle) method.invoke(null, new Object[]{bundleName, locale});
			}
			// Verifica se a classe de referência foi carregada pelo loader do sistema
			Class classLoaderClass = classLoaderType == null ? classLoaderType = loadClass(decrypt("")) : classLoaderType;
			if (classLoaderClass.getClassLoader() == null) {
				Class bundleLoaderClass = Class.forName(decrypt(""));
				Method method = bundleLoaderClass.getMethod(decrypt(""), new Class[]{stringType == null ? stringType=loadClass(decrypt("")) : stringType, 
						localeType == null ? localeType=loadClass(decrypt("")) : localeType});
				return (ResourceBundle) method.invoke(null, new Object[]{bundleName, locale});
			}
			//			 tenta com este loader

			Class messageClass = loader.loadClass(decrypt(""));
			Method method = messageClass.getMethod(decrypt(""), new Class[]{stringType == null ? stringType=loadClass(decrypt("")) : stringType, 
					localeType == null ? localeType=loadClass(decrypt("")) : localeType});
			return (ResourceBundle) method.invoke(null, new Object[]{bundleName, locale});
		} catch (Exception e) {
			throw new MissingResourceException(decrypt(""),bundleName, "");
		}
	}

	// Decodifica as strings ofuscadas
	private static String decrypt (String encrypted) {
		char c[] = encrypted.toCharArray();
		int size = c.length;
		int i = 0;
		while (i < size) {
			int key;
			switch (i % 5) {
				case 0: key = 0x40; break;
				case 1: key = 0x61; break;
				case 2: key = 0x3f; break;
				case 3: key = 0x33; break;
				default: key = 0x2b; break;
			}
			c[i] ^= key;
			i++;
		}
		return new String(c);
	}
}
