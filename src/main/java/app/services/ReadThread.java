package app.services;

/**
 * Reads one message per line until connected is cleared. End of stream closes the connection like a
 * received bye.
 */
class ReadThread extends Thread {

    final WebSocketService service;

    ReadThread(WebSocketService service) {
        this.service = service;
    }

    public void run() {
        try {
            while (service.connected) {
                String s = service.reader.readLine();
                if (s == null) {
                    if (service.connected) service.close();
                    return;
                }
                service.notifyMessage(s);
                // The listener sees a received bye before the connection is closed.
                service.checkBye(s);
            }
        } catch (Exception e) {
            // Errors raised after a deliberate disconnect are not reported.
            if (service.connected) {
                service.handleError(e);
                e.printStackTrace();
                service.connected = false;
            }
        }
    }
}
