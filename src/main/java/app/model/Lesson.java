/*
 * Mutable lesson record with text fields, int flags such as grade, medal and favorite, and a long
 * timestamp, able to travel between Android components as a Parcelable. writeToParcel writes every
 * field in one fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence. The two methods must stay in step: a Parcel holds no field names, so
 * any field added, removed or moved in one must change identically in the other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Lesson implements Parcelable {
    public String title;
    public String description;
    public String image;
    public int type;
    public int forces;
    public String structure;
    public String language;
    public String content;
    public int grade;
    public int medal;
    public int favorite;
    public long timeStamp;

    public Lesson() {}

    /**
     * Reads fields strictly in the order writeToParcel wrote them. For example, if writeToParcel
     * put grade before type, this constructor would read grade's value into type, and every later
     * int would shift into the wrong field.
     */
    public Lesson(Parcel parcel) {
        setTitle(parcel.readString());
        setDescription(parcel.readString());
        setImage(parcel.readString());
        setType(parcel.readInt());
        setForces(parcel.readInt());
        setStructure(parcel.readString());
        setLanguage(parcel.readString());
        setContent(parcel.readString());
        setGrade(parcel.readInt());
        setMedal(parcel.readInt());
        setFavorite(parcel.readInt());
        setTimeStamp(parcel.readLong());
    }

    /**
     * Sets only title, language and timestamp; the other strings stay null and the ints stay 0.
     */
    public Lesson(String title, String language, long timeStamp) {
        this.title = title;
        this.language = language;
        this.timeStamp = timeStamp;
    }

    public Lesson(final String title, final String description, final String image, int type, int forces, final String structure, final String language, final String content, int grade, int medal, int favorite, long timeStamp) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.type = type;
        this.forces = forces;
        this.structure = structure;
        this.language = language;
        this.content = content;
        this.grade = grade;
        this.medal = medal;
        this.favorite = favorite;
        this.timeStamp = timeStamp;
    }

    public String getTitle() { return this.title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getForces() { return forces; }

    public void setForces(int forces) { this.forces = forces; }

    public String getStructure() { return structure; }

    public void setStructure(String structure) { this.structure = structure; }

    public String getLanguage() { return language; }

    public void setLanguage(String language) { this.language = language; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public int getGrade() { return grade; }

    public void setGrade(int grade) { this.grade = grade; }

    public int getMedal() { return medal; }

    public void setMedal(int medal) { this.medal = medal; }

    public int getFavorite() { return favorite; }

    public void setFavorite(int favorite) { this.favorite = favorite; }

    public long getTimeStamp() { return timeStamp; }

    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }

    /**
     * Returns 0 because the lesson holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * The flags argument is not used; fields go out as title, description, image, type, forces,
     * structure, language, content, grade, medal, favorite, timeStamp.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getTitle());
        parcel.writeString(getDescription());
        parcel.writeString(getImage());
        parcel.writeInt(getType());
        parcel.writeInt(getForces());
        parcel.writeString(getStructure());
        parcel.writeString(getLanguage());
        parcel.writeString(getContent());
        parcel.writeInt(getGrade());
        parcel.writeInt(getMedal());
        parcel.writeInt(getFavorite());
        parcel.writeLong(getTimeStamp());
    }

    /**
     * Android looks up this static field by name to rebuild lessons from a Parcel; newArray
     * supplies typed arrays for lists of lessons.
     */
    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
