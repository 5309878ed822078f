// Stand-in for DataFixerUpper's Codec: only what Pagophobia calls (a unit codec).
package com.mojang.serialization;

/** A codec; the stand-in only knows unit codecs, which decode anything to one fixed value. */
public interface Codec<A> {
    /** Host: decode a value from its (already parsed) data; a unit codec ignores the data. */
    A decode(Object data);

    static <A> Codec<A> unit(A value) { return data -> value; }
}
