package app.util;

import intrinsics.Coroutines;

import functions.TwoArgFunction;
import support.ContextFolds;
import support.ContextMerger;
import support.DispatchedJob;
import app.support.DispatcherHolder;
import support.InputLayout;
import support.LazyJob;
import support.Scope;
import support.StandaloneJob;
import support.ThreadContextJob;

import com.lanrevan.LanrevanUtils.Localization.model.Language;
import com.lanrevan.LanrevanUtils.nz;
import com.onesignal.a2;

import guards.ContextGuard;

import measurement.ValueSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import internal.Marker;
import internal.ScopedJob;
import internal.ThreadContexts;

import factory.ObjectSupplier;

import checks.Failures;
import checks.Verify;

import collections.ListUtils;
import components.InstanceFactory;
import components.Registry;
import coroutine.EmptyContext;
import coroutine.Interceptor;
import coroutine.JobContext;
import coroutine.Resumable;
import dispatch.DefaultDispatcher;
import launch.Undispatched;
import results.Empty;
import wrappers.Target;
import wrappers.TargetWrapper;

public final class AppUtils implements ValueSource, InstanceFactory, ObjectSupplier {
   public static final Marker CONDITION_FALSE_MARKER = new Marker("CONDITION_FALSE");
   public static final AppUtils INSTANCE;

   static {
      AppUtils instance = new AppUtils();
      INSTANCE = instance;
   }

   public static InputLayout startAsync(Scope scope, TwoArgFunction block) {
      EmptyContext empty = EmptyContext.INSTANCE;
      JobContext context = ContextMerger.merge(scope.getJobContext(), empty, true);
      DefaultDispatcher dispatcher = DispatcherHolder.DEFAULT;
      // The default dispatcher is only added when the merged context has no interceptor of its
      // own.
      if (context != dispatcher && context.get(Interceptor.Key.INSTANCE) == null) {
         context = context.plus(dispatcher);
      }

      InputLayout job = new InputLayout<>(context, true);
      job.start(1, job, block);
      return job;
   }

   /**
    * Result is in milliseconds and negative once the date has passed.
    */
   public static long timeUntil(String date) {
      Verify.parameterNotNull(date, "date");
      Date parsed = parseUtcDate(date);
      Date now = getUtcNow();
      return parsed.getTime() - now.getTime();
   }

   /**
    * An empty string gives an empty array, and upper- or lower-case digits are accepted, e.g.
    * "0aFF" gives {10, -1}.
    */
   public static byte[] hexToBytes(String hex) {
      int length = hex.length();
      int remainder = length % 2;
      // Odd length is rejected before any byte is converted.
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

   public static String bytesToHex(byte[] bytes) {
      StringBuilder builder = new StringBuilder(bytes.length * 2);
      int length = bytes.length;

      for(int index = 0; index < length; ++index) {
         // Masking with 255 keeps negative bytes in 0..255, so -1 becomes "ff"; output is always
         // lower case.
         int value = bytes[index] & 255;
         char digit = "0123456789abcdef".charAt(value / 16);
         builder.append(digit);
         digit = "0123456789abcdef".charAt(value % 16);
         builder.append(digit);
      }

      return builder.toString();
   }

   public static Locale getCurrentLocale() {
      // With no language chosen, the first listed one is stored as current, so this call has a
      // lasting side effect.
      if (nz.getCurrentLang() == null) {
         ArrayList<Language> langs = nz.getLangs();
         Verify.valueNotNull(langs, "getLangs()");
         Language first = ListUtils.first(langs);
         String identifier = first.getIdentifier();
         nz.setLang(identifier);
      }

      String identifier = nz.getCurrentLang().getIdentifier();
      Verify.valueNotNull(identifier, "getCurrentLang().identifier");
      return new Locale(identifier);
   }

   public static Date getUtcNow() {
      TimeZone timeZone = TimeZone.getTimeZone("UTC");
      Verify.valueNotNull(timeZone, "getTimeZone(\"UTC\")");
      // The zone does not change the instant a Date holds; it only satisfies the Calendar lookup.
      Date time = Calendar.getInstance(timeZone).getTime();
      Verify.valueNotNull(time, "getInstance(utcTimeZone).time");
      return time;
   }

   public static TimeZone getDefaultTimeZone() {
      TimeZone zone = TimeZone.getDefault();
      Verify.valueNotNull(zone, "getDefault()");
      return zone;
   }

   public static boolean isSameDay(Date firstDate, Date secondDate) {
      Verify.parameterNotNull(firstDate, "firstDate");
      // Both dates are formatted in the default zone, so "same day" means the same calendar date
      // there.
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      String first = format.format(firstDate);
      String second = format.format(secondDate);
      Verify.valueNotNull(second, "formattedDate2");
      return first.compareTo(second) == 0;
   }

   public static boolean isDateInPast(String date) {
      Verify.parameterNotNull(date, "date");
      Date parsed = parseUtcDate(date);
      // A date equal to now is not in the past, because after() is strict.
      return getUtcNow().after(parsed);
   }

   public static StandaloneJob launchCoroutine(Scope scope, JobContext.Element element, TwoArgFunction block, int flags) {
      JobContext context = element;
      // Bit 1 drops the given element and uses an empty context; bit 2 selects start mode 1
      // instead of 0.
      if ((flags & 1) != 0) {
         context = EmptyContext.INSTANCE;
      }

      int fallback = 0;
      int start;
      if ((flags & 2) != 0) {
         start = 1;
      } else {
         start = 0;
      }

      JobContext combined = ContextMerger.merge(scope.getJobContext(), context, true);
      DefaultDispatcher dispatcher = DispatcherHolder.DEFAULT;
      if (combined != dispatcher && combined.get(Interceptor.Key.INSTANCE) == null) {
         combined = combined.plus(dispatcher);
      }

      StandaloneJob job;
      if ((start == 2 ? 1 : fallback) != 0) {
         job = new LazyJob(combined, block);
      } else {
         job = new StandaloneJob(combined, true);
      }

      job.start(start, job, block);
      return job;
   }

   public static Date parseUtcDate(String date) {
      try {
         Verify.parameterNotNull(date, "date");
         // The trailing Z is matched as a literal, so the zone is set to UTC explicitly.
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'");
         TimeZone timeZone = TimeZone.getTimeZone("UTC");
         Verify.valueNotNull(timeZone, "getTimeZone(\"UTC\")");
         format.setTimeZone(timeZone);
         Date parsed = format.parse(date);
         Verify.valueNotNull(parsed, "localFormatter.parse(date)");
         return parsed;
      } catch (Throwable thrown) {
         // A ParseException escapes unchecked, without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   public static String formatDateLocalized(Date date) {
      // Uses the app's chosen language, not the device locale, with the device's default zone.
      DateFormat format = new SimpleDateFormat("dd MMM yyyy", getCurrentLocale());
      format.setTimeZone(getDefaultTimeZone());
      String formatted = format.format(date);
      Verify.valueNotNull(formatted, "localFormatter.format(date)");
      return formatted;
   }

   public static String formatDateTime(Date date) {
      DateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm", getCurrentLocale());
      format.setTimeZone(getDefaultTimeZone());
      String formatted = format.format(date);
      Verify.valueNotNull(formatted, "localFormatter.format(date)");
      return formatted;
   }

   public static final TargetWrapper wrap(Target receiver) {
      Verify.argumentNotNull(receiver, "receiver$0");
      return new TargetWrapper(receiver);
   }

   public static final Object executeWithContext(Resumable continuation, JobContext addedContext, TwoArgFunction block) {
      JobContext context = continuation.getContext();
      JobContext newContext;
      // When the fold yields false the added context is simply appended; otherwise it is merged.
      if (!(Boolean) addedContext.fold(Boolean.FALSE, ContextFolds.BOOLEAN_FOLD)) {
         newContext = context.plus(addedContext);
      } else {
         newContext = ContextMerger.merge(context, addedContext, false);
      }

      ContextGuard.check(newContext);
      Object result;
      // Unchanged context: the block runs directly in the caller's context.
      if (newContext == context) {
         ScopedJob scoped = new ScopedJob<>(continuation, newContext);
         result = Undispatched.startOrReturn(scoped, scoped, block);
      } else {
         Interceptor.Key key = Interceptor.Key.INSTANCE;
         // Same interceptor: no dispatch is needed, but thread context elements are swapped in and
         // restored in finally even if the block throws.
         if (Verify.equal(newContext.get(key), context.get(key))) {
            ThreadContextJob job = new ThreadContextJob<>(continuation, newContext);
            Object oldState = ThreadContexts.update(newContext, null);
            try {
               result = Undispatched.startOrReturn(job, job, block);
            } finally {
               ThreadContexts.restore(newContext, oldState);
            }
         } else {
            // Different interceptor: the block is dispatched and the result read from the job
            // afterwards.
            DispatchedJob job = new DispatchedJob<>(continuation, newContext);
            try {
               a2.m(Coroutines.intercept(Coroutines.create(job, job, block)), Empty.INSTANCE, null);
            } catch (Throwable e) {
               // The job is resumed with the failure before rethrowing, so it does not stay
               // pending.
               job.resumeWith(Failures.create(e));
               throw e;
            }

            result = job.getResult();
         }
      }

      return result;
   }

   @Override
   public Object construct() {
      // A new map on every call; keys are kept in natural order.
      return new TreeMap<>();
   }

   @Override
   public Object fetch() {
      throw new IllegalStateException();
   }

   @Override
   public Object build(Registry registry) {
      return null;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
