/*
 * Builds the kiosk settings screen from an XML preference resource and binds each entry to the
 * values BaseActivity stores in its "settings" file. On creation each preference is filled from
 * its stored value and given a readable summary. Each change listener then writes the new value
 * through BaseActivity, updates the shown text and summary by hand, and returns false so the
 * framework does not also persist the value under its own key. Proxy host and port are editable
 * only while the proxy checkbox is on.
 */
package no.sollelia.player;

import android.text.TextUtils;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

public class KioskPreferenceFragment extends PreferenceFragment {

    private EditTextPreference startUrlEditTextPreference;
    private EditTextPreference pinEditTextPreference;
    private ListPreference listPreference;
    private TimePreference timePreference;
    private CheckBoxPreference proxyEnabled;
    private EditTextPreference proxyHostPreference;
    private EditTextPreference proxyPortPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_data_sync);
        setHasOptionsMenu(true);
        // These keys must match the resource's preference keys; a missing key gives null here and
        // fails at first use, and a preference of another type fails at the cast.
        startUrlEditTextPreference = (EditTextPreference) getPreferenceScreen().findPreference("start_url");
        listPreference = (ListPreference) getPreferenceScreen().findPreference("reboot_frequency");
        timePreference = (TimePreference) getPreferenceScreen().findPreference("reboot_time");
        pinEditTextPreference = (EditTextPreference) getPreferenceScreen().findPreference("pin");
        proxyEnabled = (CheckBoxPreference) getPreferenceScreen().findPreference("proxyEnable");
        proxyHostPreference = (EditTextPreference) getPreferenceScreen().findPreference("proxyDomain");
        proxyPortPreference = (EditTextPreference) getPreferenceScreen().findPreference("proxyPort");

        String url = BaseActivity.getUrl(getActivity());
        // With no saved URL (null or empty), the built-in start address is shown; it is stored
        // only once the field is edited.
        if (TextUtils.isEmpty(url)) {
            url = "https://play.signage-player.example/app/20/lsp";
        }

        final boolean proxyEnableBool = BaseActivity.getProxyEnabled(getActivity());
        proxyHostPreference.setEnabled(proxyEnableBool);
        proxyPortPreference.setEnabled(proxyEnableBool);
        proxyEnabled.setChecked(proxyEnableBool);
        // Returning false discards the framework's own update, so setChecked here is what actually
        // flips the box, and host and port are enabled or greyed out to match.
        proxyEnabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean proxyIsEnabled = Boolean.parseBoolean(newValue.toString());
                BaseActivity.saveProxyEnabled(getActivity(), proxyIsEnabled);

                proxyHostPreference.setEnabled(proxyIsEnabled);
                proxyPortPreference.setEnabled(proxyIsEnabled);

                proxyEnabled.setChecked(proxyIsEnabled);
                return false;
            }
        });

        final String proxyHost = BaseActivity.getProxyHost(getActivity());
        // A null host leaves the field empty, and the summary falls back to the R.string.host
        // text.
        proxyHostPreference.setText(proxyHost);
        proxyHostPreference.setSummary(getHostSummary(proxyHost));
        proxyHostPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                final String newProxyHostValue = newValue.toString();
                proxyHostPreference.setText(newProxyHostValue);
                proxyHostPreference.setSummary(getHostSummary(newProxyHostValue));
                BaseActivity.saveProxyHost(getActivity(), newProxyHostValue);

                return false;
            }
        });

        final Integer proxyPort = BaseActivity.getProxyPort(getActivity());
        // -1 from storage means unset: the field shows empty and getPortSummary gives the
        // R.string.port text instead of "-1".
        proxyPortPreference.setText(proxyPort != -1 ? proxyPort.toString() : "");
        proxyPortPreference.setSummary(getPortSummary(proxyPort));
        proxyPortPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Unparsable input keeps -1: for example, "abc" stores -1 and clears the field,
                // while "8080" stores 8080 and shows it as the summary.
                int newValueInt = -1;
                try {
                    newValueInt = Integer.parseInt(newValue.toString());
                } catch (NumberFormatException e) {
                }
                proxyPortPreference.setText(newValueInt!=-1 ? String.valueOf(newValueInt) : "");
                proxyPortPreference.setSummary(getPortSummary(newValueInt));
                BaseActivity.saveProxyPort(getActivity(), newValueInt);

                return false;
            }
        });

        startUrlEditTextPreference.setText(url);
        // The summary is read back from the preference, so it shows exactly the text just set.
        startUrlEditTextPreference.setSummary(startUrlEditTextPreference.getText());
        startUrlEditTextPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newUrl = newValue.toString();
                startUrlEditTextPreference.setText(newUrl);
                startUrlEditTextPreference.setSummary(startUrlEditTextPreference.getText());
                BaseActivity.saveUrl(getActivity(), newUrl);
                return false;
            }
        });

        final String restartTime = BaseActivity.getRestartTime(getActivity());
        // The summary shows the stored HH:mm string, or "00:00" when nothing has been saved yet.
        timePreference.setSummary(restartTime);
        timePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // TimePreference saves only when this listener returns true; since it returns
                // false, this call is the one that writes the time.
                BaseActivity.saveRestartTime(getActivity(), newValue.toString());
                timePreference.setSummary(newValue.toString());
                return false;
            }
        });

        final Integer interval = BaseActivity.getInterval(getActivity());
        // With nothing saved the value is "-1"; if no entry value equals the stored one, getEntry
        // finds no label for the summary.
        listPreference.setValue(interval.toString());
        listPreference.setSummary(listPreference.getEntry());
        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                listPreference.setValue(newValue.toString());
                listPreference.setSummary(listPreference.getEntry());
                // The list's entry values must be integer strings, since parseInt throws on
                // anything else.
                BaseActivity.saveInterval(getActivity(), Integer.parseInt(newValue.toString()));
                return false;
            }
        });

        String pin = BaseActivity.getPIN(getActivity());
        pinEditTextPreference.setText(pin);
        // Masked so the PIN never appears on the screen; the edit dialog still holds the real text
        // set just above.
        pinEditTextPreference.setSummary("****");
        pinEditTextPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String newValueString = newValue.toString();
                pinEditTextPreference.setText(newValueString);
                BaseActivity.savePIN(getActivity(), newValueString);

                return false;
            }
        });
    }

    /**
     * Shows the host itself, or the R.string.host placeholder text when it is null or empty.
     */
    private String getHostSummary(String host) {
        if(host != null && host.length() > 0 ){
            return host;
        }

        return getString(R.string.host);
    }

    /**
     * -1 is the unset marker shared with getProxyPort and the port listener.
     */
    private String getPortSummary(int port) {
        if (port != -1 ) {
            return String.valueOf(port);
        }

        return getString(R.string.port);
    }
}
