/*
 * Holds the whole CV as eight optional sections. Each is a mutable nullable property that defaults
 * to null, so a JSON document may carry any subset of them. CVContentJsonAdapter reads and writes
 * it.
 */
package fr.velvorix.anthony.stephan.entity

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import fr.velvorix.anthony.stephan.entity.aboutme.AboutMe
import fr.velvorix.anthony.stephan.entity.experience.Experiences
import fr.velvorix.anthony.stephan.entity.interest.InterestCategories
import fr.velvorix.anthony.stephan.entity.interest.Interests
import fr.velvorix.anthony.stephan.entity.project.Projects
import fr.velvorix.anthony.stephan.entity.skill.SkillCategories
import fr.velvorix.anthony.stephan.entity.skill.Skills
import fr.velvorix.anthony.stephan.entity.training.Trainings

@JsonClass(generateAdapter = true)
@Keep
data class CVContent(
    var aboutMe: AboutMe? = null,
    var experiences: Experiences? = null,
    var interests: Interests? = null,
    var interestCategories: InterestCategories? = null,
    var projects: Projects? = null,
    var skills: Skills? = null,
    var skillCategories: SkillCategories? = null,
    var trainings: Trainings? = null,
)
