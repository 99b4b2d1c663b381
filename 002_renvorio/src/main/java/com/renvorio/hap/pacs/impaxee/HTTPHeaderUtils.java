package com.renvorio.hap.pacs.impaxee;

import java.net.HttpURLConnection;

/**
 * Reads values from HTTP response headers.
 */
public class HTTPHeaderUtils {

   private static final String FILENAME = "filename=";

   private HTTPHeaderUtils() {
   }

   /**
    * Returns the file name given in the Content-Disposition header, e.g. "a.pdf" for
    * <code>attachment; filename="a.pdf"</code>, or null if the header names none.
    */
   public static String readFileName(HttpURLConnection connection) {
      String disposition = connection.getHeaderField("Content-Disposition");
      if (disposition == null) {
         return null;
      }
      for (String part : disposition.split(";")) {
         part = part.trim();
         // Matches without regard to case, so FILENAME= also counts. The encoded form filename*=
         // does not match, because '*' follows "filename".
         if (part.regionMatches(true, 0, FILENAME, 0, FILENAME.length())) {
            String name = part.substring(FILENAME.length()).trim();
            // The length check keeps a lone quote from being stripped, since substring(1, 0) would
            // throw.
            if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
               name = name.substring(1, name.length() - 1);
            }
            return name;
         }
      }
      return null;
   }
}
