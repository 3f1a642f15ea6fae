package com.db.value;

import com.app.text.LocaleParser;
import com.app.text.TextBuilder;
import java.io.Serializable;
import java.util.Locale;

public class LocaleTag
implements Serializable
{
 private static final long serialVersionUID = 3;

 private int
  flags;

 private transient Locale
  locale;

 private String
  localeName;

 private String[]
  tags;

 private boolean
  fallback,
  tagFlags[],
  strict;

 private String
  name;

 final void checkWarning()
 {
  if ( isTentative() )
   if ( tagFlags != null && tagFlags.length > 0 && tagFlags[ tagFlags.length - 1 ] )
    DatasetException.raise111();
 }

 /** Drops the key's column names (the tag is being replaced). */
 final void clear()
 {
  tags = null;
 }

 public final int getFlags()
 {
  return flags;
 }

 public final boolean isSpecial()
 {
  return ( flags & 0xe ) == 14;
 }

 public final boolean isTentative()
 {
  return ( flags & 0x10 ) != 0;
 }

 public final Locale getLocale()
 {
  if ( locale == null && localeName != null )
   locale = LocaleParser.parse( localeName );

  return locale;
 }

 // decodes the text by xor with a repeating five value key
 private static String decodeString( String in )
 {
  char[]
   array = in.toCharArray();

  int
   index = 0; //index of char we decrypt

  while (index < array.length)
   {
    array[ index ] = (char)
     ( array[ index ] ^ ( index % 5 == 0 ? 99 : index % 5 == 1 ? 109 : index % 5 == 2 ? 70 : index % 5 == 3 ? 83 : 81 ) );

    index++;
   }

  return new String( array );
 }

 private final void appendBool( TextBuilder out, boolean value )
 {
  out.append( ',' );
  out.append( value ? Boolean.TRUE.toString() : Boolean.FALSE.toString() );
 }

 /**
  * Returns a string form of this instance. <br>
  * The tags are joined with pipes, a flagged tag is followed by a marker. <br>
  * Then the fallback value, then the strict value. <br>
  * then the locale name, the instance name, and the hex display of the 32 bit flags value. <br>
  * @return the string form, or an empty string
  */
 public String toString()
 {
  TextBuilder result = new TextBuilder();

  if ( tags == null )
   return "";

  int
   i = 0;

  do
   if ( !( i < tags.length ) )
    break;
   else
    {
     if ( i > 0 )
      result.append( '|' );

     result.append( tags[ i ] );

     if ( tagFlags != null && tagFlags.length > i && tagFlags[ i ] )
      result.append( decodeString( "" ) );

     i++;
    }
  while ( !BaseNode.halted );

  appendBool( result, fallback );
  appendBool( result, strict );
  result.append( ',' );
  result.append( localeName );
  result.append( ',' );
  result.append( name );
  result.append( Integer.toHexString( flags ) );
  return result.toString();
 }

 // arrays of different length are not compared and count as equal
 static final boolean tagsEqual( String[] one, String[] other )
 {
  if ( one.length == other.length )
   {
    int i = 0;

    do
     if ( !( i < one.length ) )
      return true;
     else
      {
       String str = one[ i ], v = other[ i ];
       if ( !str.equalsIgnoreCase( v ) )
        return false;

       i++;
      }
    while ( !BaseNode.halted );
   }

  return true;
 }

 public final boolean matches( LocaleTag other, Locale activeLocale )
 {
  if ( sameName( other ) )
   return true;
  else
   if ( !isCompatible(other) || fallback != other.fallback || strict != other.strict || tagCount() != other.tagCount() || !( flags == other.flags ) || !( ( tags == null ) == ( other.tags == null ) ) )
    return false;
   else
    if ( tags == null )
     return true;
    else
     if ( tagsEqual( tags, other.tags ) )
      if ( ( localeName == null || localeName.length() == 0 ) && ( other.localeName == null || other.localeName.length() == 0 ) )
       return true;
      else
       if ( localeName == other.localeName )
        return true;
       else
        if ( localeName == null )
         {
          if ( activeLocale == null )
           activeLocale = Locale.getDefault();

          return activeLocale.toString().equals( other.localeName );
         }
        else
         if ( other.localeName == null )
          {
           if ( activeLocale == null )
            activeLocale = Locale.getDefault();

           return activeLocale.toString().equals( localeName );
          }
         else
          return localeName.equals( other.localeName );
     else
      return false;
 }

 private final boolean isCompatible( LocaleTag other )
 {
  if ( allFlagsSet() && other.allFlagsSet() )
   return true;

  if ( allFlagsClear() && other.allFlagsClear() )
   return true;

  // inequal flags supplied
  if ( ( tagFlags == null ) != ( other.tagFlags == null ) )
   return false;

  // no flags have been supplied
  if ( tagFlags == null )
   return true;

  // flags of equal length are compared one by one
  if ( tagFlags.length == other.tagFlags.length )
   {
    int i = 0;

    do
     if ( !( i < tagFlags.length ) )
      break;
     else
      {
       if ( tagFlags[ i ] != other.tagFlags[ i ] )
        return false;

       i++;
      }
    while ( !BaseNode.halted );
   }

  return true;
 }

 final boolean sameName( LocaleTag other )
 {
  if ( name == null || other.name == null || name.length() <= 0 || other.name.length() <= 0 )
   return false;
  else
   return Buffer.equalStrings( name, other.name );
 }

 /**
  * Returns whether the given tag is equivalent to this one
  * according to 'matches' method
  *
  * @param other other tag.
  * @return answer
  */
 public final boolean equivalent( LocaleTag other )
 {
  return matches( other, null );
 }

 public final String getName()
 {
  return name;
 }

 public final boolean isStrict()
 {
  return strict;
 }

 public final String getLocaleName()
 {
  return localeName;
 }

 public final boolean isFallback()
 {
  return fallback;
 }

 public final boolean[] getTagFlags()
 {
  return tagFlags;
 }

 public final boolean isTagged( int index )
 {
  return tagFlags == null ? false : tagFlags[ index ];
 }

 private final boolean allFlagsClear()
 {
  if ( tagFlags == null )
   return true;
  else
   if ( tagFlags.length < 1 )
    return true;
   else
    {
     int i = 0;

     do
      if ( !( i < tagFlags.length ) )
       return true;
      else
       if ( tagFlags[ i++ ] )
        return false;
     while ( !BaseNode.halted );
    }

  return true;
 }

 public final boolean allFlagsSet()
 {
  if ( tagFlags == null )
   return false;
  else
   if ( tagFlags.length < 1 )
    return false;
   else
    {
     int i = 0;

     do
      if ( !( i < tagFlags.length ) )
       return true;
      else
       if ( !tagFlags[ i++ ] )
        return false;
     while ( !BaseNode.halted );
    }

  return true;
 }

 public final String[] getTags()
 {
  return tags;
 }

 public final int tagCount()
 {
  return tags == null ? 0 : tags.length;
 }

 public LocaleTag( LocaleTag copy )
 {
  this
  (
   copy.name, copy.tags, copy.tagFlags, copy.localeName, copy.flags
  );
 }

 public LocaleTag( String n )
 {
  this( n, new String[ 0 ], null, false, false, null );
 }

 public LocaleTag( String[] tags )
 {
  this( tags, false, false );
 }

 public LocaleTag( String[] tags, boolean fallback, boolean allSet )
 {
  this( tags, fallback, allSet, null );
 }

 static final boolean[] newFlags( String[] tags )
 {
  int i = 0;
  boolean[]
   tagFlags = new boolean[ tags.length ];

  do
   if ( !( i < tags.length ) )
    break;
   else
    tagFlags[ i++ ] = true;
  while ( !BaseNode.halted );

  return tagFlags;
 }

 public LocaleTag( String[] tags, boolean fallback, boolean allSet, String localeName )
 {
  this( null, tags, null, fallback, false, localeName );

  if ( allSet )
   tagFlags = newFlags( tags );
 }

 public LocaleTag( String n, String[] tags, boolean[] tagFlags, boolean fallback, boolean strict, String localeName )
 {
  name = n;
  this.tags = tags;
  this.fallback = fallback;
  this.tagFlags = tagFlags;
  this.strict = strict;
  this.localeName = localeName;

  if ( tags == null )
   this.tags = new String[ 0 ];

  if ( fallback )
   flags |= 1;

  if ( strict )
   flags |= 2;
 }

 public LocaleTag( String n, String[] tags, boolean[] tagFlags, String localeName, int flags )
 {
  name = n;
  this.tags = tags;
  this.localeName = localeName;
  this.tagFlags = tagFlags;

  if ( tags == null )
   this.tags = new String[ 0 ];

  strict = ( flags & 2 ) != 0;
  fallback = ( flags & 1 ) != 0;
  this.flags = flags;
 }

 LocaleTag()
 {
  this( null, false, false );
 }
}
