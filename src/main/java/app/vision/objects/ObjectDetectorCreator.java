/*
 * Builds ML Kit object detectors from detector options, logging one creation event for each
 * detector before building it. The constructor fixes three things: the task provider, a logger
 * obtained for "object-detection", and the executor selector. create reads all three.
 */
package app.vision.objects;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzlj;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzlk;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzll;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzlm;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzml;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzpi;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzpl;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzpt;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator;
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions;
import com.google.mlkit.vision.objects.defaults.internal.zzb;
import com.google.mlkit.vision.objects.defaults.internal.zzi;
import com.google.mlkit.vision.objects.internal.ObjectDetectorImpl;

public final class ObjectDetectorCreator implements MultiFlavorDetectorCreator.DetectorCreator {

    public final zzb mlTaskProvider;

    public final zzpi logger;

    public final ExecutorSelector executorSelector;

    public ObjectDetectorCreator(zzb objectDetectorProvider, ExecutorSelector executorSelector) {
        zzpi objectDetectionLogger = zzpt.zzb("object-detection");
        this.mlTaskProvider = objectDetectorProvider;
        this.logger = objectDetectionLogger;
        this.executorSelector = executorSelector;
    }

    @Override
    public final MultiFlavorDetectorCreator.MultiFlavorDetector create(MultiFlavorDetectorCreator.DetectorOptions detectorOptions) {
        // Options of any other DetectorOptions type fail here with ClassCastException, before
        // anything is logged.
        ObjectDetectorOptions objectDetectorOptions = (ObjectDetectorOptions) detectorOptions;
        zzpi logger = this.logger;
        // The log event is assembled in order: first the event type, then a nested creation record
        // holding the converted options and a no-error status. Last, the event is sent under the
        // object-create tag.
        zzlm logEventBuilder = new zzlm();
        logEventBuilder.zze(zzlj.TYPE_THICK);
        zzml creationLogBuilder = new zzml();
        creationLogBuilder.zzb(zzi.zzb(objectDetectorOptions));
        creationLogBuilder.zzc(zzlk.NO_ERROR);
        logEventBuilder.zzg(creationLogBuilder.zzd());
        logger.zzd(zzpl.zze(logEventBuilder, 1), zzll.ON_DEVICE_OBJECT_CREATE);
        // The task comes from the provider for these options, and the executor comes from the
        // selector given the executor set in the options. The creation event has already been
        // logged even if either call throws.
        return ObjectDetectorImpl.newInstance((MLTask) this.mlTaskProvider.get(objectDetectorOptions), this.executorSelector.getExecutorToUse(objectDetectorOptions.getExecutor()));
    }
}
