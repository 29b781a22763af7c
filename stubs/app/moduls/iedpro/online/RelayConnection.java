package app.moduls.iedpro.online;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Plain stand-in for the protection relay's online connection: the relay and its protocol are not part of
 * this project. It holds the values of the relay's process image, by address (IX0, QX1, MX2, ...) and by
 * block object pin ("typeID/instanceID-pin"), lets the host force an address, and changes its input values
 * over time while monitoring runs. It serves only what the editor reads.
 */
public class RelayConnection {

	private final Map<String, String> values = new HashMap<>();
	private final Map<String, String> forced = new HashMap<>();
	private final Timer timer;
	private Runnable onChange = () -> {
	};
	private int scan = 0;

	/**
	 * @param period milliseconds between two scans of the process image
	 */
	public RelayConnection(int period) {
		timer = new Timer(period, e -> scan());
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}

	public void force(String address, String value) {
		forced.put(address, value);
	}

	/**
	 * @return forced flag and value of the address, null when the relay has no such address
	 */
	public Pair<Boolean, String> getInOutValue(String address) {
		if (forced.containsKey(address)) {
			return Pair.of(true, forced.get(address));
		}
		return values.containsKey(address) ? Pair.of(false, values.get(address)) : null;
	}

	public String getFBValue(String key) {
		return values.get(key);
	}

	public void startMonitoring(Runnable onChange) {
		this.onChange = onChange;
		timer.start();
	}

	public void stopMonitoring() {
		timer.stop();
	}

	/**
	 * One scan: bit input n changes every n + 1 scans, the other inputs count up.
	 */
	void scan() {
		scan++;
		for (Map.Entry<String, String> entry : values.entrySet()) {
			String address = entry.getKey();
			if (address.startsWith("IX")) {
				int period = Integer.parseInt(address.substring(2)) + 1;
				entry.setValue(scan / period % 2 == 0 ? "0" : "1");
			} else if (address.startsWith("I")) {
				entry.setValue(Integer.toString(Integer.parseInt(entry.getValue()) + 1));
			}
		}
		onChange.run();
	}
}
