// Stand-in for javax.comm, handing on to jSerialComm: the listener SerialPort calls from
// jSerialComm's event thread.
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {
	void serialEvent(SerialPortEvent event);
}
