// Stand-in for javax.comm, handing on to jSerialComm: an open serial port, with the constants the
// serial console view stores. SerialProperty selects parity by index (0 to 4) and stop bits by the
// texts "1" and "2", so those values must stay as they are.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort extends CommPort {
	public static final int STOPBITS_1 = 1, STOPBITS_2 = 2;
	public static final int PARITY_NONE = 0, PARITY_ODD = 1, PARITY_EVEN = 2, PARITY_MARK = 3, PARITY_SPACE = 4;
	public static final int FLOWCONTROL_NONE = 0, FLOWCONTROL_RTSCTS_IN = 1, FLOWCONTROL_RTSCTS_OUT = 2,
			FLOWCONTROL_XONXOFF_IN = 4, FLOWCONTROL_XONXOFF_OUT = 8;

	private final com.fazecast.jSerialComm.SerialPort port;
	private volatile boolean notifyOnDataAvailable = false;

	SerialPort(com.fazecast.jSerialComm.SerialPort port) {
		this.port = port;
	}

	/**
	 * The parity values 0 to 4 equal jSerialComm's NO_PARITY to SPACE_PARITY; stop bits 1 and 2 are mapped.
	 */
	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		int numStopBits = stopBits == STOPBITS_2 ? com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS
				: com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
		if (!port.setComPortParameters(baudrate, dataBits, numStopBits, parity))
			throw new UnsupportedCommOperationException(
					baudrate + "/" + dataBits + "/" + stopBits + "/" + parity);
	}

	public void setFlowControlMode(int flowcontrol) throws UnsupportedCommOperationException {
		int flowControl = com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED;
		if ((flowcontrol & FLOWCONTROL_RTSCTS_IN) != 0)
			flowControl |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_RTS_ENABLED;
		if ((flowcontrol & FLOWCONTROL_RTSCTS_OUT) != 0)
			flowControl |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_CTS_ENABLED;
		if ((flowcontrol & FLOWCONTROL_XONXOFF_IN) != 0)
			flowControl |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED;
		if ((flowcontrol & FLOWCONTROL_XONXOFF_OUT) != 0)
			flowControl |= com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED;
		if (!port.setFlowControl(flowControl))
			throw new UnsupportedCommOperationException(Integer.toString(flowcontrol));
	}

	/**
	 * jSerialComm takes one data listener per port, as javax.comm takes one event listener.
	 */
	public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException {
		boolean added = port.addDataListener(new SerialPortDataListener() {
			public int getListeningEvents() {
				return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
			}

			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
				if (notifyOnDataAvailable)
					listener.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
			}
		});
		if (!added)
			throw new TooManyListenersException();
	}

	public void notifyOnDataAvailable(boolean enable) {
		notifyOnDataAvailable = enable;
	}

	public InputStream getInputStream() throws IOException {
		return port.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return port.getOutputStream();
	}

	public void close() {
		port.removeDataListener();
		port.closePort();
	}
}
