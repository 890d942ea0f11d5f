// Stand-in for a Firebase Storage reference (not served by the registries here): a path in the
// local folder FirebaseStorage serves. downloadUrl gives the file's file: URI and getFile copies
// it; both fail when the file is missing. Their listeners run on the main thread, as Firebase's do.

package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            // This fails with FileNotFoundException, where Firebase fails with StorageException.
            return Tasks.forException(missing());
        }
        return Tasks.forResult(Uri.fromFile(file.getAbsoluteFile()));
    }

    public Task<File> getFile(File destination) {
        if (!file.isFile()) {
            return Tasks.forException(missing());
        }
        try {
            // The copy runs on the calling thread before returning, while Firebase downloads in
            // the background.
            Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(destination);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private FileNotFoundException missing() {
        return new FileNotFoundException("Object does not exist at location: " + file);
    }
}
