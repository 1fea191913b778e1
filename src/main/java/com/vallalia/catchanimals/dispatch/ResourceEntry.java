/*
 * Describes one downloadable resource, with alias fields copied from name, path and size at
 * construction. Equality uses name, path and version, which is how ResourceLoader spots a queued
 * duplicate.
 */
package com.vallalia.catchanimals.dispatch;

public final class ResourceEntry {
   public String name;
   public String path;
   public int version = 1;
   public int size;
   /** The same values under the names the download callers read: key = name, url = path, type = size. */
   public String key, url, value, text;
   public int type, kind;

   public ResourceEntry(String name, String path, int size) {
      this.name = name;
      this.path = path;
      this.size = size;
      this.key = name;
      this.url = this.value = this.text = path;
      this.type = this.kind = size;
   }

   @Override
   public final boolean equals(Object other) {
      // Expects a ResourceEntry; the cast throws for anything else.
      ResourceEntry entry = (ResourceEntry)other;
      return this.name.equals(entry.name) && this.path.equals(entry.path) && this.version == entry.version;
   }

   @Override
   public final String toString() {
      return "(" + this.version + ", " + this.name + ")";
   }
}
