/*
 * A parcelable record of one file: name, path, size, modified time and status. Sorting puts the
 * newest modified time first, and equality and hashing use only the path.
 */
package polaris.downloader.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FilesInfo implements Parcelable,Comparable<FilesInfo> {
    public String name;
    public String path;
    public long size;
    public long modified;
    public int status;

    /**
     * Fields are read in the same order that writeToParcel writes them. Changing one order without
     * the other misreads every later field.
     */
    public FilesInfo(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        modified = in.readLong();
        status = in.readInt();
    }

    /**
     * Orders values descending. For example, self 200 and other 100 gives -1, so the larger
     * timestamp sorts first.
     */
    public int compareValues(long selfValue, long otherValue)
    {
        return selfValue > otherValue ? -1 : (selfValue == otherValue ? 0 : 1);
    }

    @Override
    public int compareTo(FilesInfo other)
    {
        // A null argument compares as equal rather than throwing.
        if (other == null)
        {
            return 0;
        }
        return compareValues(this.modified, other.modified);
    }

    public static final Creator<FilesInfo> CREATOR = new Creator() {
        @Override
        public FilesInfo createFromParcel(Parcel source) {
            return new FilesInfo(source);
        }

        @Override
        public FilesInfo[] newArray(int size) {
            return new FilesInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Only the path is compared. Two records with the same path but a different size or
        // modified time are equal, and this.path must not be null.
        if (obj instanceof FilesInfo) {
            return this.path.equals(((FilesInfo)obj).path );
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal objects share a path, so they share this hash.
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(modified);
        dest.writeInt(status);
    }
}
