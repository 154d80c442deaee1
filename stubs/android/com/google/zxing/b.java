// Stand-in for zxing's BinaryBitmap under the obfuscated name the tree uses (com.google.zxing.b),
// a thin wrapper over the served zxing core 3.3.3 class: c() is getBlackMatrix.
package com.google.zxing;

public final class b {

    private final BinaryBitmap mBitmap;

    public b(BinaryBitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * The obfuscated callers declare no checked exception, so zxing's NotFoundException is passed on
     * unchanged without being declared, as the compiled library did.
     */
    public com.google.zxing.common.b c() {
        try {
            return new com.google.zxing.common.b(mBitmap.getBlackMatrix());
        } catch (NotFoundException e) {
            throw b.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
