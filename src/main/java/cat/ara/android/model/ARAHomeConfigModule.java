package cat.ara.android.model;

/**
 * One home module in the configuration: its name and whether it is shown.
 */
public class ARAHomeConfigModule {

	private String name;
	private boolean enabled;

	public ARAHomeConfigModule(String name) {
		this(name, true);
	}

	public ARAHomeConfigModule(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
