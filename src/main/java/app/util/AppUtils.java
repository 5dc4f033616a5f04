/*
 * Groups static helpers for starting coroutines, hex encoding, and parsing, comparing and
 * formatting UTC dates, plus a singleton that builds TreeMaps as an object constructor. Date
 * strings go through parseUtcDate, which timeUntil and isDateInPast compare against getUtcNow.
 * Both formatters take their locale from getCurrentLocale, which stores the first available
 * language when none is set, so formatting a date can change the current language as a side
 * effect.
 */
package app.util;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import com.lanrevan.LanrevanUtils.Localization.model.Language;
import com.lanrevan.LanrevanUtils.nz;

import com.google.gson.internal.ObjectConstructor;

import com.google.firebase.components.ComponentContainer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import kotlinx.coroutines.internal.Symbol;


import checks.Verify;

import kotlin.collections.CollectionsKt;
import wrappers.Target;
import wrappers.TargetWrapper;

public final class AppUtils implements ObjectConstructor<Object> {
   public static final Symbol CONDITION_FALSE_MARKER = new Symbol("CONDITION_FALSE");
   public static final AppUtils INSTANCE;

   static {
      AppUtils instance = new AppUtils();
      INSTANCE = instance;
   }

   /**
    * Starts the block right away in the given scope with no added context elements and returns its
    * Deferred result.
    */
   public static Deferred startAsync(CoroutineScope scope, Function2 block) {
      return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
   }

   /**
    * Returns the milliseconds from now until the parsed instant, which is negative once the date
    * has passed: a date one minute ago gives about -60000.
    */
   public static long timeUntil(String date) {
      Verify.parameterNotNull(date, "date");
      Date parsed = parseUtcDate(date);
      Date now = getUtcNow();
      return parsed.getTime() - now.getTime();
   }

   /**
    * Decodes two characters per byte, high nibble first, in either letter case: "0aff" gives 10
    * and (byte)0xFF, which is -1. An odd length or any non-hex character throws
    * IllegalArgumentException.
    */
   public static byte[] hexToBytes(String hex) {
      int length = hex.length();
      int remainder = length % 2;
      if (remainder != 0) {
         throw new IllegalArgumentException("Expected a string of even length");
      } else {
         int size = hex.length() / 2;
         byte[] bytes = new byte[size];

         for(int index = 0; index < size; ++index) {
            int offset = index * 2;
            int high = Character.digit(hex.charAt(offset), 16);
            int low = Character.digit(hex.charAt(offset + 1), 16);
            if (high != -1 && low != -1) {
               bytes[index] = (byte)(high * 16 + low);
            } else {
               throw new IllegalArgumentException("input is not hexadecimal");
            }
         }

         return bytes;
      }
   }

   /**
    * Masking with 255 maps negative bytes into 0..255 before they are split into two lowercase
    * digits, so -1 becomes "ff" and the output round-trips through hexToBytes.
    */
   public static String bytesToHex(byte[] bytes) {
      StringBuilder builder = new StringBuilder(bytes.length * 2);
      int length = bytes.length;

      for(int index = 0; index < length; ++index) {
         int value = bytes[index] & 255;
         char digit = "0123456789abcdef".charAt(value / 16);
         builder.append(digit);
         digit = "0123456789abcdef".charAt(value % 16);
         builder.append(digit);
      }

      return builder.toString();
   }

   /**
    * When no language is selected, this stores the first entry of getLangs, and first throws
    * NoSuchElementException if that list is empty. The identifier then becomes the Locale's
    * language.
    */
   public static Locale getCurrentLocale() {
      if (nz.getCurrentLang() == null) {
         ArrayList<Language> langs = nz.getLangs();
         Verify.valueNotNull(langs, "getLangs()");
         Language first = CollectionsKt.first(langs);
         String identifier = first.getIdentifier();
         nz.setLang(identifier);
      }

      String identifier = nz.getCurrentLang().getIdentifier();
      Verify.valueNotNull(identifier, "getCurrentLang().identifier");
      return new Locale(identifier);
   }

   /**
    * The UTC zone does not change the returned instant, because a Date carries no zone, so this is
    * simply the current time.
    */
   public static Date getUtcNow() {
      TimeZone timeZone = TimeZone.getTimeZone("UTC");
      Verify.valueNotNull(timeZone, "getTimeZone(\"UTC\")");
      Date time = Calendar.getInstance(timeZone).getTime();
      Verify.valueNotNull(time, "getInstance(utcTimeZone).time");
      return time;
   }

   public static TimeZone getDefaultTimeZone() {
      TimeZone zone = TimeZone.getDefault();
      Verify.valueNotNull(zone, "getDefault()");
      return zone;
   }

   /**
    * Both dates are formatted in the JVM default time zone, so two instants on the same UTC day
    * can still count as different days. A null secondDate fails inside format.
    */
   public static boolean isSameDay(Date firstDate, Date secondDate) {
      Verify.parameterNotNull(firstDate, "firstDate");
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      String first = format.format(firstDate);
      String second = format.format(secondDate);
      Verify.valueNotNull(second, "formattedDate2");
      return first.compareTo(second) == 0;
   }

   /**
    * Returns true only when the parsed instant is strictly earlier than now.
    */
   public static boolean isDateInPast(String date) {
      Verify.parameterNotNull(date, "date");
      Date parsed = parseUtcDate(date);
      return getUtcNow().after(parsed);
   }

   /**
    * Bit 1 of flags replaces element with an empty context, and bit 2 makes the job lazy, so it
    * runs only once it is started or joined. For example, flags 3 gives both.
    */
   public static Job launchCoroutine(CoroutineScope scope, CoroutineContext.Element element, Function2 block, int flags) {
      CoroutineContext context = element;
      if ((flags & 1) != 0) {
         context = EmptyCoroutineContext.INSTANCE;
      }

      int fallback = 0;
      int start;
      if ((flags & 2) != 0) {
         start = 1;
      } else {
         start = 0;
      }

      return BuildersKt.launch(scope, context, start == 1 ? CoroutineStart.LAZY : CoroutineStart.DEFAULT, block);
   }

   /**
    * Expects a literal Z and four fraction digits and parses in UTC. A ParseException, or any
    * failure from the checks, is rethrown unchanged through sneakyThrow, so callers need no throws
    * clause.
    */
   public static Date parseUtcDate(String date) {
      try {
         Verify.parameterNotNull(date, "date");
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'");
         TimeZone timeZone = TimeZone.getTimeZone("UTC");
         Verify.valueNotNull(timeZone, "getTimeZone(\"UTC\")");
         format.setTimeZone(timeZone);
         Date parsed = format.parse(date);
         Verify.valueNotNull(parsed, "localFormatter.parse(date)");
         return parsed;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Formats as day, abbreviated month name in the app language, and four-digit year, in the
    * device's default time zone.
    */
   public static String formatDateLocalized(Date date) {
      DateFormat format = new SimpleDateFormat("dd MMM yyyy", getCurrentLocale());
      format.setTimeZone(getDefaultTimeZone());
      String formatted = format.format(date);
      Verify.valueNotNull(formatted, "localFormatter.format(date)");
      return formatted;
   }

   /**
    * Same locale and zone handling as formatDateLocalized, but with a numeric day/month/year and a
    * 24-hour time.
    */
   public static String formatDateTime(Date date) {
      DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", getCurrentLocale());
      format.setTimeZone(getDefaultTimeZone());
      String formatted = format.format(date);
      Verify.valueNotNull(formatted, "localFormatter.format(date)");
      return formatted;
   }

   public static final TargetWrapper wrap(Target receiver) {
      Verify.argumentNotNull(receiver, "receiver$0");
      return new TargetWrapper(receiver);
   }

   /**
    * Runs the block with addedContext merged into the caller's coroutine context, suspending
    * through the given continuation.
    */
   public static final Object executeWithContext(Continuation continuation, CoroutineContext addedContext, Function2 block) {
      return BuildersKt.withContext(addedContext, block, continuation);
   }

   /**
    * Each call returns a new empty TreeMap, so maps built through this constructor keep their keys
    * sorted.
    */
   @Override
   public Object construct() {
      return new TreeMap<>();
   }

   public Object fetch() {
      throw new IllegalStateException();
   }

   public Object build(ComponentContainer registry) {
      return null;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable propagates as it is; the
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
