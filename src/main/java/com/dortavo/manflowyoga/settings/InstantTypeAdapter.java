/*
 * Lets StoreBox store Instant values in preferences as epoch milliseconds, converting in both
 * directions.
 */
package com.dortavo.manflowyoga.settings;

import net.orange_box.storebox.adapters.base.BaseLongTypeAdapter;

import org.threeten.bp.Instant;

public class InstantTypeAdapter extends BaseLongTypeAdapter<Instant>{

        @Override
        public Long getDefaultValue() {
            return Long.MIN_VALUE;
        }

        @Override
        public Long adaptForPreferences(Instant value) {
            return value.toEpochMilli();
        }

        @Override
        public Instant adaptFromPreferences(Long value) {
            return Instant.ofEpochMilli(value);
        }

}
