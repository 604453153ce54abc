package com.garleno.zzwteccamera.model;

import com.garleno.zzwcamera.fragment.appliance_fragment.AbsHomeApplicanceFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.AirConditioningFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.AmplifierFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.DVDFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.NetBoxFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.ProjectorFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.STBFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.TVFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.TV_STB_DVD_NetBoxFragment;

/**
 * The remote-control console for an appliance type, in the order of the picker of
 * StudyInfraredAddDeviceActivity: 0 TV, 1 set-top box, 2 net box, 3 air conditioner,
 * 4 projector, 5 amplifier, 6 DVD; any other type gets the combined console.
 */
public class ApplianceFragmentFactory {
    public static AbsHomeApplicanceFragment creatFragment(int type) {
        switch (type) {
            case 0:
                return new TVFragment();
            case 1:
                return new STBFragment();
            case 2:
                return new NetBoxFragment();
            case 3:
                return new AirConditioningFragment();
            case 4:
                return new ProjectorFragment();
            case 5:
                return new AmplifierFragment();
            case 6:
                return new DVDFragment();
            default:
                return new TV_STB_DVD_NetBoxFragment();
        }
    }
}
