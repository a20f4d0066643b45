// Stand-in for the support library's FragmentManager (not served under this name): hands on to android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class m {
    final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment into the container with this id. */
        public Transaction a(int containerViewId, h fragment) {
            transaction.add(containerViewId, fragment);
            return this;
        }

        /** Commits. */
        public int c() {
            return transaction.commit();
        }
    }
}
