/*
 * Holds three startup clock readings as an immutable value, with equality, hashing and text all
 * derived from those three fields.
 */
package app.util;

import strings.StringBuilders;

public final class StartupTime extends com.google.firebase.StartupTime {
   public final long elapsedRealtime;
   public final long epochMillis;
   public final long uptimeMillis;

   /**
    * Parameters come in epoch, elapsed, uptime order, unlike the field declaration order, and
    * since all three are long, a swap at a call site still compiles.
    */
   public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
      this.epochMillis = epochMillis;
      this.elapsedRealtime = elapsedRealtime;
      this.uptimeMillis = uptimeMillis;
   }

   @Override
   public long getElapsedRealtime() {
      return this.elapsedRealtime;
   }

   @Override
   public long getEpochMillis() {
      return this.epochMillis;
   }

   @Override
   public long getUptimeMillis() {
      return this.uptimeMillis;
   }

   @Override
   public boolean equals(Object other) {
      // Any StartupTime with the same three values is equal, whatever its concrete class,
      // because its getters are used.
      boolean result = true;
      if (other == this) {
         return true;
      } else if (!(other instanceof com.google.firebase.StartupTime)) {
         return false;
      } else {
         com.google.firebase.StartupTime that = (com.google.firebase.StartupTime)other;
         long value = this.epochMillis;
         // Compares epoch, then elapsed, then uptime, and the first mismatch falls through to the
         // shared false return.
         if (value == that.getEpochMillis()) {
            value = this.elapsedRealtime;
            long otherElapsed = that.getElapsedRealtime();
            if (value == otherElapsed) {
               value = this.uptimeMillis;
               long otherUptime = that.getUptimeMillis();
               if (value == otherUptime) {
                  return result;
               }
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public int hashCode() {
      long epoch = this.epochMillis;
      long elapsed = this.elapsedRealtime;
      long uptime = this.uptimeMillis;
      // Each long is folded to an int by XORing its high and low halves, then mixed in with
      // multiplier 1000003 using int overflow. With all three at zero the result is 1000003 cubed,
      // wrapped to int. Equal objects always get equal hashes because the same three fields are
      // used.
      return (((int)(epoch ^ epoch >>> 32) ^ 1000003) * 1000003 ^ (int)(elapsed ^ elapsed >>> 32)) * 1000003 ^ (int)(uptime >>> 32 ^ uptime);
   }

   @Override
   public String toString() {
      // Lists the three fields in the same order as equals and hashCode, for example
      // StartupTime{epochMillis=5, elapsedRealtime=6, uptimeMillis=7}.
      return StringBuilders.create("StartupTime{epochMillis=").append(this.epochMillis).append(", elapsedRealtime=").append(this.elapsedRealtime).append(", uptimeMillis=").append(this.uptimeMillis).append("}").toString();
   }
}
