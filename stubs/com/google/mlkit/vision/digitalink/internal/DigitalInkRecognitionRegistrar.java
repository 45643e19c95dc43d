// Replacement for the component registrar of ML Kit digital-ink-recognition (not served): registers the stand-in's models with ML Kit's RemoteModelManager.
package com.google.mlkit.vision.digitalink.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DigitalInkRecognitionRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.intoSet(
                new RemoteModelManager.RemoteModelManagerRegistration(DigitalInkRecognitionModel.class, ModelManager::new),
                RemoteModelManager.RemoteModelManagerRegistration.class));
    }

    /**
     * The stand-in recognizer needs no model file: a model counts as downloaded once asked for,
     * and deleting forgets it.
     */
    static class ModelManager implements RemoteModelManagerInterface<DigitalInkRecognitionModel> {
        private final Set<DigitalInkRecognitionModel> models = new HashSet<>();

        @Override
        public synchronized Task<Void> deleteDownloadedModel(DigitalInkRecognitionModel model) {
            models.remove(model);
            return Tasks.forResult(null);
        }

        @Override
        public synchronized Task<Void> download(DigitalInkRecognitionModel model, DownloadConditions conditions) {
            models.add(model);
            return Tasks.forResult(null);
        }

        @Override
        public synchronized Task<Set<DigitalInkRecognitionModel>> getDownloadedModels() {
            return Tasks.forResult(new HashSet<>(models));
        }

        @Override
        public synchronized Task<Boolean> isModelDownloaded(DigitalInkRecognitionModel model) {
            return Tasks.forResult(models.contains(model));
        }
    }
}
