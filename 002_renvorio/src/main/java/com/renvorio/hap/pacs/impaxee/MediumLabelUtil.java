/*
 * Builds medium labels and DICOM file-set IDs by upper-casing text, rewriting or removing
 * characters through an ordered regex list, and cutting the result to 16 characters. A single
 * exported patient gets a label from the family name; any other count gets a label from a fixed
 * prefix plus the current date.
 */
package com.renvorio.hap.pacs.impaxee;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.PersonName;
import org.dcm4che3.data.PersonName.Component;
import org.dcm4che3.data.Tag;

public class MediumLabelUtil {
   /**
    * SimpleDateFormat is not thread-safe, so each thread gets its own "yyyyMMdd" instance.
    */
   private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
      @Override
      protected DateFormat initialValue() {
         return new SimpleDateFormat("yyyyMMdd");
      }
   };

   /**
    * The rules run in list order; the final catch-all must stay last, or umlauts would be deleted
    * before being spelled out.
    */
   private static final List<PatternPair> REPLACEMENT_PATTERNS = new ArrayList<>();
   static {
      REPLACEMENT_PATTERNS.add(new PatternPair(Pattern.compile(" "), "_"));
      REPLACEMENT_PATTERNS.add(new PatternPair(Pattern.compile("Ä"), "AE"));
      REPLACEMENT_PATTERNS.add(new PatternPair(Pattern.compile("Ö"), "OE"));
      REPLACEMENT_PATTERNS.add(new PatternPair(Pattern.compile("Ü"), "UE"));
      REPLACEMENT_PATTERNS.add(new PatternPair(Pattern.compile("ß"), "SS"));
      // Removes everything outside A-Z, underscore and digits, so spaces survive only because the
      // first rule already turned them into underscores.
      REPLACEMENT_PATTERNS.add(new PatternPair(Pattern.compile("[^A-Z\\_0-9]"), ""));
   }

   private static class PatternPair {
      public final String replacement;
      public final Pattern pattern;

      public PatternPair(Pattern pattern, String replacement) {
         this.replacement = replacement;
         this.pattern = pattern;
      }
   }

   /**
    * Built to get a StaticUtilityClass.
    */
   private MediumLabelUtil() {
      /* Private constructor to hide public constructor */
   }

   /**
    * Returns an empty string for null input. For example, "Ölberg Süd" becomes "ÖLBERG SÜD", then
    * "ÖLBERG_SÜD", then "OELBERG_SUED" (12 characters, so nothing is cut).
    */
   public static String makeFileSetID(String fileSetId) {
      if (fileSetId == null) {
         return "";
      }
      // Upper-casing happens before the rules, so lower-case umlauts such as "ü" also match the
      // upper-case patterns. The English locale keeps the result from depending on the default
      // locale.
      String value = fileSetId.toUpperCase(Locale.ENGLISH);

      for (PatternPair patternPair : REPLACEMENT_PATTERNS) {
         value = patternPair.pattern.matcher(value).replaceAll(patternPair.replacement);
      }
      // Values over 16 characters are cut to the first 16, so no "..." (not allowed in a
      // file-set id) is added.
      return StringUtils.left(value, 16);
   }

   /**
    * If exactly one patient is exported, use the family name of that patient as
    * medium label, otherwise use generateMultiPatientMediumLabel().
    */
   public static String generateMediumLabel(Collection<Attributes> patients) {
      // A null collection, an empty one and any size above one all lead to the multi-patient
      // label.
      if (patients != null && patients.size() == 1) {
         return generateSinglePatientMediumLabel(patients.iterator().next());
      } else {
         return generateMultiPatientMediumLabel();
      }
   }

   public static String generateSinglePatientMediumLabel(Attributes patient) {
      // The PersonName is parsed leniently from the patient's PatientName attribute. If the family
      // name component is null, makeFileSetID turns it into an empty label.
      PersonName pn = new PersonName(patient.getString(Tag.PatientName), true);
      return makeFileSetID(pn.get(Component.FamilyName));
   }

   public static String generateMultiPatientMediumLabel() {
      // "MuPat" plus eight date digits becomes "MUPAT" plus the digits, 13 characters, so the
      // 16-character cut never applies.
      return makeFileSetID("MuPat" + DATE_FORMAT.get().format(new Date()));
   }

}
