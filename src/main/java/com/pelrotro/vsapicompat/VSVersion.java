/*
 * Holds a three-part version number and orders versions by major, then minor, then patch, so the
 * first part that differs decides. The fields are set only in the constructor.
 */
package com.pelrotro.vsapicompat;

public class VSVersion implements Comparable<VSVersion> {
    public VSVersion(int majorVersion, int minorVersion, int patchVersion){
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
    }

    private int majorVersion;
    private int minorVersion;
    private int patchVersion;

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    @Override
    public String toString() {
        return "v" + majorVersion + "." + minorVersion + "." + patchVersion;
    }

    @Override
    public int compareTo(VSVersion o) {
        int thatMajor = o.getMajorVersion();
        int thatMinor = o.getMinorVersion();
        int thatPatch = o.getPatchVersion();

        // A lower part is compared only when all higher parts are equal; 1.4.0 against 1.11.2
        // returns -1 at the minor step, since 4 < 11.
        if (majorVersion > thatMajor) {
            return 1;
        } else if (majorVersion < thatMajor) {
            return -1;
        }

        if (minorVersion > thatMinor) {
            return 1;
        } else if (minorVersion < thatMinor) {
            return -1;
        }

        if (patchVersion > thatPatch) {
            return 1;
        } else if (patchVersion < thatPatch) {
            return -1;
        }
        return 0;
    }

    /**
     * Also true when the versions are equal, because it tests >= 0: 1.4.0 greaterThen 1.4.0 is
     * true.
     */
    public boolean greaterThen(VSVersion otherVersion) {
        return compareTo(otherVersion) >= 0;
    }
}
