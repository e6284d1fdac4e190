/*
 * Plain value for one user note: the user it is about, who wrote it, a time as int, the note text
 * and a type code. toString joins the five fields with commas in the order username, writer, note,
 * time, type, without escaping commas inside them.
 */
package io.valrato.reddit.toolbox;

public class Usernote {

    private String username, writer, note;
    private int time, type;

    public Usernote(String username, String writer, int time, String note, int type) {
        this.username = username;
        this.writer = writer;
        this.time = time;
        this.note = note;
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public String getWriter() {
        return writer;
    }

    public int getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }

    public int getType() {
        return type;
    }
    @Override
    public String toString() {
        return username + "," + writer + "," + note + "," + time + "," + type;
    }
}
