/*
 * Runnable that clears the GamePlugin owner's installing flag and then calls initPlugin with no
 * listener. The flag is therefore already false while initPlugin runs.
 */
package app.plugin2;

public final class ResetInstallStateTask implements Runnable {

    public final GamePlugin owner;

    public ResetInstallStateTask(GamePlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.installing = false;
        owner.initPlugin(null);
    }

}
