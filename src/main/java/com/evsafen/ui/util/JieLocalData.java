/*
 * Keeps a Java-serialized ArrayList in a named file of the app's files folder. Each insert reads
 * the whole list, appends one item and writes it all back. A failed read, such as a missing or
 * unreadable file, gives an empty list, so first use needs no setup. A failed write is only
 * logged. appContext must be set before any call.
 */
package com.evsafen.ui.util;

import com.evsafen.ui.activity.JieUIActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * A list kept in a file of the app's files folder.
 */
public class JieLocalData {

    private final String fileName;

    public JieLocalData(String fileName) {
        this.fileName = fileName;
    }

    private File getFile() {
        return new File(JieUIActivity.appContext.getFilesDir(), fileName);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Object> getDataList() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getFile()))) {
            // A file holding another type throws ClassCastException here, which the catch turns
            // into an empty list.
            return (ArrayList<Object>) in.readObject();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void insert(Object object) {
        ArrayList<Object> dataList = getDataList();
        dataList.add(object);
        save(dataList);
    }

    public void clear() {
        // Clearing writes an empty list rather than deleting the file.
        save(new ArrayList<>());
    }

    private void save(ArrayList<Object> dataList) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile()))) {
            // Every element must be Serializable; otherwise writing throws and the error is
            // logged.
            out.writeObject(dataList);
        } catch (Exception e) {
            JiePrint.print("JieLocalData " + fileName + " = " + e);
        }
    }
}
