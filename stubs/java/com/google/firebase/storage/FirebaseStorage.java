// Stand-in for Firebase Storage (not served by the registries here): the bucket is a local
// folder, named by the system property firebase.storage.dir, else stubs/storage under the working
// directory. See StorageReference.

package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        // This always returns, unlike Firebase, which throws while no default app is initialized.
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "stubs/storage")));
    }
}
